// Stand-in for an ads SDK internal type used by DataBundleFactory, DrawableAdapter.
package unnamed;
public interface ImageController { ImageHolder getImageHolder(); }
