// Stand-in for an ads SDK internal type used by DrawableAdapter (decompiled outside code).
package unnamed;
public interface ImageHolder { IObjectWrapper getWrappedDrawable(); }
