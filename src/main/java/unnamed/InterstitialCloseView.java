/*
 * Builds a frame that holds a centered close button. A click on either the frame or the button
 * calls the listener's onCloseClicked, and with a null listener clicks do nothing. The button's
 * padding and size come from CloseButtonConfig and are converted to pixels with the screen's
 * display metrics.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public final class InterstitialCloseView extends FrameLayout implements View.OnClickListener {
    public final AdEventCallback listener;
    public final ImageButton closeButton;

    public InterstitialCloseView(Context context, CloseButtonConfig config, AdEventCallback listener) {
        super(context);
        this.listener = listener;
        this.setOnClickListener(this);
        this.closeButton = new ImageButton(context);
        this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        this.closeButton.setOnClickListener(this);
        // Left, right and bottom padding come from the config, while top padding is fixed at 0, so
        // the icon sits against the top edge of the button.
        int leftPx = Dimensions.toPixels(context.getResources().getDisplayMetrics(), config.left);
        int topPx = Dimensions.toPixels(context.getResources().getDisplayMetrics(), 0);
        int rightPx = Dimensions.toPixels(context.getResources().getDisplayMetrics(), config.right);
        int bottomPx = Dimensions.toPixels(context.getResources().getDisplayMetrics(), config.bottom);
        this.closeButton.setPadding(leftPx, topPx, rightPx, bottomPx);
        this.closeButton.setContentDescription("Interstitial close button");
        // The button bounds include its padding. With size 30, left 5, right 5 and bottom 10, the
        // button is 40 by 40 in config units, and 30 by 30 is left for the icon after padding.
        int width = Dimensions.toPixels(context.getResources().getDisplayMetrics(), config.size + config.left + config.right);
        int height = Dimensions.toPixels(context.getResources().getDisplayMetrics(), config.size + config.bottom);
        this.addView(this.closeButton, new LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    public final void onClick(View view) {
        AdEventCallback listener = this.listener;
        if (listener != null) {
            listener.onCloseClicked();
        }

    }
}
