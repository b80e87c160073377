// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import java.io.IOException;
public class ParserException extends IOException { public ParserException(String m) { super(m); } }
