// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import java.io.IOException;
public class SniffState {
  public final ParsableByteArray buffer = new ParsableByteArray(8); public int position;
  public long readVarint(ExtractorInput input) throws IOException, InterruptedException {
    DefaultExtractorInput in = (DefaultExtractorInput) input; byte[] b = buffer.data;
    in.peekFully(b, 0, 1);
    int value = b[0] & 0xFF; if (value == 0) return Long.MIN_VALUE;
    int mask = 0x80, length = 0; while ((value & mask) == 0) { mask >>= 1; length++; }
    long result = value & ~mask; in.peekFully(b, 1, length);
    for (int i = 1; i <= length; i++) result = (result << 8) + (b[i] & 0xFF);
    position += length + 1; return result;
  }
}
