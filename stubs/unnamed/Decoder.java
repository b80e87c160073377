// Stand-in for an ExoPlayer internal type used by DecoderFactory (decompiled outside code).
package unnamed;
public interface Decoder {}
