// Stand-in for an ads SDK internal type used by DataBundleFactory, DrawableAdapter (decompiled outside code).
package unnamed;
public interface ImageController { ImageHolder getImageHolder(); }
