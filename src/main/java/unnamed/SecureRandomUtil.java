package unnamed;

import java.security.SecureRandom;

/**
 * Provides access to a ThreadLocal instance of {@link java.security.SecureRandom}.
 */
public final class SecureRandomUtil {

  /**
   * One SecureRandom per thread, so callers on different threads do not contend for a shared
   * generator.
   */
  public static final ThreadLocal<SecureRandom> secureRandom = new SecureRandomThreadLocal();

  /**
   * Generates a byte[] of the specified length, populated with random data.
   */
  public static byte [] randomBytes (int length) {
    // A negative length throws NegativeArraySizeException; zero returns an empty array.
    byte [] rndBytes = new byte [length];
    secureRandom.get ().nextBytes (rndBytes);
    return rndBytes;
  }
}
