// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import java.io.IOException;
public interface Extractor {
  boolean sniff(ExtractorInput input) throws IOException, InterruptedException; void init(ExtractorOutput output);
  void seek(long position, long timeUs); void release();
  int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;
}
