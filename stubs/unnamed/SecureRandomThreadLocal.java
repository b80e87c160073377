// Stand-in for a Tink internal type used by SecureRandomUtil.
package unnamed;
import java.security.SecureRandom;
/**
 * Tink draws one value here to force seeding; this doesn't.
 */
public class SecureRandomThreadLocal extends ThreadLocal<SecureRandom> { protected SecureRandom initialValue() { return new SecureRandom(); } }
