/*
 * Reports a codec id as supported exactly when CodecLookup.VALUE_MAP has an entry for that number.
 */
package unnamed;

public final class CodecAvailabilityFilter implements CodecFilter {

    public static final CodecFilter INSTANCE = new CodecAvailabilityFilter();

    @Override
    public boolean hasSupportedCodec(int codecId) {
        return CodecLookup.VALUE_MAP.findValueByNumber(codecId) != null;
    }
}
