// Stand-in for a protobuf internal type used by UnknownFieldSet (decompiled outside code).
package unnamed;
public class OutputProtoWriter implements ProtoWriter { public WireOutput output; }
