// Stand-in for an ads SDK internal type used by AdViewController (decompiled outside code).
package unnamed;
public interface NativeAdListener {}
