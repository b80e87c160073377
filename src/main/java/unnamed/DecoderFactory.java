/*
 * Creates decoders by passing the MIME type and secure flag to DecoderLoader.load, and lets its
 * DecoderException propagate.
 */
package unnamed;

public final class DecoderFactory implements DecoderProvider {
    @Override
    public final Decoder create(String mimeType, boolean secure) throws DecoderException {
        return DecoderLoader.load(mimeType, secure);
    }
}
