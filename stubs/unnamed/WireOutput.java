// Stand-in for a protobuf internal type used by UnknownFieldSet.
package unnamed;
import java.io.IOException;
public class WireOutput {
  /**
   * Each write method here discards its value, unlike protobuf's CodedOutputStream, which encodes
   * it to the output.
   */
  public void writeUInt64(int field, long v) throws IOException {}
  public void writeFixed64(int field, long v) throws IOException {}
  public void writeFixed32(int field, int v) throws IOException {}
  public void writeBytes(int field, ProtoBytes v) throws IOException {}
  public void writeTag(int field, int wireType) throws IOException {}
  public static int varintSize(long v) { int n = 1; while ((v & ~0x7FL) != 0) { n++; v >>>= 7; } return n; }
  public static int computeTagSize(int field) { return varintSize(field << 3); }
  public static int computeUInt64Size(int field, long v) { return computeTagSize(field) + varintSize(v); }
  public static int computeFixed64Size(int field) { return computeTagSize(field) + 8; }
  public static int computeFixed32Size(int field) { return computeTagSize(field) + 4; }
  public static int computeBytesSize(int field, ProtoBytes v) { return computeTagSize(field) + varintSize(v.bytes.length) + v.bytes.length; }
}
