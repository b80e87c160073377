/*
 * Configures the ChaCha core for the 12-byte-nonce variant, building the 16-word starting state
 * from key, block counter and a nonce of three 32-bit words.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Cipher extends ChaChaCore {
    public ChaCha20Cipher(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }

    @Override // unnamed.ChaChaCore
    public final int nonceSizeInBytes() {
        return 12;
    }

    // State layout: constants and key first, block counter at word 12, nonce in words 13 to 15.
    @Override // unnamed.ChaChaCore
    public final int[] createInitialState(int[] nonce, int counter) {
        if (nonce.length != 3) {
            // Shifting left by 5 multiplies by 32 to report the size in bits, so a two-word nonce
            // is reported as 64-bit.
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", Integer.valueOf(nonce.length << 5)));
        } else {
            int[] state = new int[16];
            ChaChaCore.initState(state, key);
            state[12] = counter;
            System.arraycopy(nonce, 0, state, 13, nonce.length);
            return state;
        }
    }
}
