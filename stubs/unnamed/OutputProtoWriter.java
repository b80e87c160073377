// Stand-in for a protobuf internal type used by UnknownFieldSet.
package unnamed;
public class OutputProtoWriter implements ProtoWriter { public WireOutput output; }
