// Stand-in for a protobuf internal type used by UnknownFieldSet.
package unnamed;
public class ProtoBytes { public byte[] bytes = {}; }
