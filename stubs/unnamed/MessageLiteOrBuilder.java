// Stand-in for a protobuf internal type used by ProtoConfig.
package unnamed;
public interface MessageLiteOrBuilder {}
