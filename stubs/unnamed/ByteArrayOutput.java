// Stand-in for a protobuf internal type used by MessageLite.
package unnamed;
import java.nio.ByteBuffer;
public class ByteArrayOutput { public final ByteBuffer buffer; public ByteArrayOutput(byte[] data, int offset, int length) { buffer = ByteBuffer.wrap(data, offset, length); } }
