/*
 * Checks that MatroskaReader.sniff accepts input beginning with an EBML header, using an input
 * that serves bytes only by peeking through an array.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatroskaReaderTest {
    // Peeks through the bytes; sniffing only peeks.
    static class Input extends DefaultExtractorInput {
        final byte[] data;
        int peek;

        Input(int... bytes) {
            // Eight zero bytes past the given ones let a peek run a little beyond the header
            // without leaving the array.
            data = new byte[bytes.length + 8];
            for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        }

        /**
         * Both overrides move the one peek position forward: peekFully copies from it, and
         * advancePeekPosition only skips.
         */
        @Override public void peekFully(byte[] b, int offset, int n) { System.arraycopy(data, peek, b, offset, n); peek += n; }
        @Override public void advancePeekPosition(int n) { peek += n; }
    }

    @Test
    public void sniffPeeksPastEachHeaderChild() throws Exception {
        // An 8-byte EBML header holding EBMLVersion 1 and EBMLReadVersion 1.
        Input in = new Input(0x1A, 0x45, 0xDF, 0xA3, 0x88, 0x42, 0x86, 0x81, 0x01, 0x42, 0xF7, 0x81, 0x01);
        assertTrue(new MatroskaReader().sniff(in));
    }
}
