// Stand-in for an ExoPlayer internal type used by DecoderFactory.
package unnamed;
public interface DecoderProvider { Decoder create(String mimeType, boolean secure) throws DecoderException; }
