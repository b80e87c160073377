// Stand-in for a Tink internal type used by ChaCha20Cipher, ChaCha20Factory.
package unnamed;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
public abstract class ChaChaCore {
  public final int[] key = new int[8];
  public ChaChaCore(byte[] key, int initialCounter) throws InvalidKeyException {
    if (key.length != 32) throw new InvalidKeyException("The key length in bytes must be 32.");
    ByteBuffer.wrap(key).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(this.key);
  }
  public abstract int nonceSizeInBytes();
  public abstract int[] createInitialState(int[] nonce, int counter);
  // RFC 7539 2.3: words 0-3 are the constants "expand 32-byte k", words 4-11 the key.
  public static void initState(int[] state, int[] key) {
    state[0] = 0x61707865; state[1] = 0x3320646e; state[2] = 0x79622d32; state[3] = 0x6b206574;
    System.arraycopy(key, 0, state, 4, 8);
  }
}
