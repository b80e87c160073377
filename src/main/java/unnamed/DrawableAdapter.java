/*
 * Image delegate that supplies a wrapped drawable. A drawableWrapper set on this object takes
 * priority; otherwise the controller's current ImageHolder is asked, and a missing holder gives
 * null. The static getAspectRatio helper unwraps such a wrapper and returns its width divided by
 * its height.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

public final class DrawableAdapter extends AbstractImageDelegate {

    public DrawableAdapter(ImageController controller) {
        this.controller = controller;
    }

    public static float getAspectRatio(IObjectWrapper drawable) {
        if (drawable == null) {
            return 0.0f;
        }
        Drawable unwrapped = (Drawable) ObjectWrapper.unwrap(drawable);
        // An intrinsic size of -1 means the drawable has no fixed size, so no ratio is computed
        // and 0 is returned; a 200x100 drawable gives 2.0.
        if (unwrapped != null && unwrapped.getIntrinsicWidth() != -1 && unwrapped.getIntrinsicHeight() != -1) {
            return ((float) unwrapped.getIntrinsicWidth()) / ((float) unwrapped.getIntrinsicHeight());
        }
        return 0.0f;
    }

    @Override
    public final IObjectWrapper getDrawableWrapper() throws RemoteException {
        if (drawableWrapper != null) {
            return drawableWrapper;
        }
        ImageHolder holder = controller.getImageHolder();
        return holder == null ? null : holder.getWrappedDrawable();
    }

    public final ImageController controller;
    public IObjectWrapper drawableWrapper;
}
