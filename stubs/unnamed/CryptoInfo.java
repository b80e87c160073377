// Stand-in for an ExoPlayer internal type used by MatroskaReader (decompiled outside code).
package unnamed;
public class CryptoInfo {}
