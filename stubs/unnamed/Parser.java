// Stand-in for a protobuf internal type used by ProtoConfig (decompiled outside code).
package unnamed;
public interface Parser<T> {}
