// Stand-in for a Tink internal type used by ChaCha20Factory.
package unnamed;
import java.security.InvalidKeyException;
public abstract class ChaChaAead {
  public ChaChaAead(byte[] key) throws InvalidKeyException { if (key.length != 32) throw new InvalidKeyException("The key length in bytes must be 32."); }
  public abstract ChaChaCore newCipher(byte[] key, int initialCounter) throws InvalidKeyException;
}
