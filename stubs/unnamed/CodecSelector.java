// Stand-in for an ExoPlayer internal type used by CodecListProvider.
package unnamed;
public interface CodecSelector {}
