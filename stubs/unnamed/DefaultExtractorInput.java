// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import java.io.IOException;
public class DefaultExtractorInput implements ExtractorInput {
  public long length = -1, position;
  public void peekFully(byte[] b, int offset, int length) throws IOException {}
  public void advancePeekPosition(int length) throws IOException {}
  public void readFully(byte[] b, int offset, int length, boolean allowEnd) throws IOException {}
}
