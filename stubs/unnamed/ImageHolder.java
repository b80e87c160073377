// Stand-in for an ads SDK internal type used by DrawableAdapter.
package unnamed;
public interface ImageHolder { IObjectWrapper getWrappedDrawable(); }
