// Stand-in for a protobuf internal type used by UnknownFieldSet.
package unnamed;
public interface ProtoWriter {}
