// Stand-in for an ExoPlayer internal type used by DecoderFactory.
package unnamed;
public class DecoderLoader { public static Decoder load(String mimeType, boolean secure) throws DecoderException { return null; } }
