// Stand-in for an ExoPlayer internal type used by DecoderFactory.
package unnamed;
public interface Decoder {}
