// Stand-in for a protobuf internal type used by ProtoConfig (decompiled outside code).
package unnamed;
public class RawMessageInfo { public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {} }
