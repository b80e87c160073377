/*
 * Lets the AEAD base build its keystream cipher as the 12-byte-nonce ChaCha20 variant, passing key
 * and starting counter through unchanged.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Factory extends ChaChaAead {
    public ChaCha20Factory(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override // unnamed.ChaChaAead
    public final ChaChaCore newCipher(byte[] key, int initialCounter) throws InvalidKeyException {
        return new ChaCha20Cipher(key, initialCounter);
    }
}
