// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import java.io.IOException;
public interface TrackOutput {
  void sampleData(ParsableByteArray data, int length);
  int appendFromInput(ExtractorInput input, int length) throws IOException, InterruptedException;
  void sampleMetadata(long timeUs, int flags, int size, int offset);
}
