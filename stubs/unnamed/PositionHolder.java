// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public class PositionHolder { public long position; }
