// Stand-in for an ExoPlayer internal type used by CodecListProvider (decompiled outside code).
package unnamed;
public interface CodecSelector {}
