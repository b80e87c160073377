// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public class EbmlListener { public EbmlListener(MatroskaReader reader, Object unused) {} }
