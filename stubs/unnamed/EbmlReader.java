// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import java.io.IOException;
import java.util.ArrayDeque;
public class EbmlReader {
  public EbmlListener listener; public int elementState;
  public final ArrayDeque<Object> elementStack = new ArrayDeque<>(); public final VarintReader varintReader = new VarintReader();
  public boolean readElement(ExtractorInput input) throws IOException, InterruptedException { return false; }
}
