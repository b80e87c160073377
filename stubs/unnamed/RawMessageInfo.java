// Stand-in for a protobuf internal type used by ProtoConfig.
package unnamed;
public class RawMessageInfo { public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {} }
