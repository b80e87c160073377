// Stand-in for a protobuf internal type used by UnknownFieldSet.
package unnamed;
import java.io.IOException;
public class InvalidProtocolMessageException extends IOException { public InvalidProtocolMessageException(String m) { super(m); } }
