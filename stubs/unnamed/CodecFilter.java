// Stand-in for a protobuf internal type used by CodecAvailabilityFilter.
package unnamed;
public interface CodecFilter { boolean hasSupportedCodec(int codecId); }
