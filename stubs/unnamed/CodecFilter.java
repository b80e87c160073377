// Stand-in for a protobuf internal type used by CodecAvailabilityFilter (decompiled outside code).
package unnamed;
public interface CodecFilter { boolean hasSupportedCodec(int codecId); }
