// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public class NalUnitUtil { public static final byte[] NAL_START_CODE = {0, 0, 0, 1}; }
