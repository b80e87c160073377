// Stand-in for a protobuf internal type used by CodecAvailabilityFilter.
package unnamed;
public class CodecLookup { public static final CodecLookup VALUE_MAP = new CodecLookup(); public Object findValueByNumber(int number) { return null; } }
