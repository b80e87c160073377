// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public interface ExtractorInput {}
