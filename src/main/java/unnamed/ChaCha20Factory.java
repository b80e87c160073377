package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Factory extends ChaChaAead {
    public ChaCha20Factory(byte[] bArr) throws InvalidKeyException {
        super(bArr);
    }

    @Override // unnamed.ChaChaAead
    public final ChaChaCore newCipher(byte[] bArr, int i) throws InvalidKeyException {
        return new ChaCha20Cipher(bArr, i);
    }
}
