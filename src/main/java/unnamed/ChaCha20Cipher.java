package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Cipher extends ChaChaCore {
    public ChaCha20Cipher(byte[] bArr, int i) throws InvalidKeyException {
        super(bArr, i);
    }

    @Override // unnamed.ChaChaCore
    public final int nonceSizeInBytes() {
        return 12;
    }

    // State layout: constants and key first, block counter at word 12, nonce in words 13 to 15.
    @Override // unnamed.ChaChaCore
    public final int[] createInitialState(int[] iArr, int i) {
        if (iArr.length != 3) {
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", Integer.valueOf(iArr.length << 5)));
        } else {
            int[] iArr2 = new int[16];
            ChaChaCore.initState(iArr2, key);
            iArr2[12] = i;
            System.arraycopy(iArr, 0, iArr2, 13, iArr.length);
            return iArr2;
        }
    }
}
