// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public class Track { public String codecId; public TrackOutput output; public boolean encrypted; public byte[] codecPrivate; public int nalLengthSize, sampleOffset; }
