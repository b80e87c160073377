/*
 * Manages the caption row under a Material text input: error and helper text views placed in a
 * lazily built horizontal layout, and the fade and slide transitions between them. Caption states
 * are 0 for none, 1 for error and 2 for helper. currentState is what is on screen, and
 * pendingState is the target. updateCaptionVisibility moves from one to the other, either through
 * an AnimatorSet that commits currentState when it ends or at once, and then asks the
 * TextInputLayout to refresh its background, label and box. hideErrorMessage picks the next state
 * before calling it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorroTor.CameraEditor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class TextInputCaptionHelper {
    public final Context context;
    public final TextInputLayout inputLayout;
    /**
     * Vertical offset a caption slides in from, read once from dimension resources.
     */
    public final float captionTranslationY;
    /**
     * Horizontal row holding captionFrame plus any caption views added with other gravity values.
     */
    public LinearLayout captionLayout;
    /**
     * Number of caption views added and not yet removed; the row is hidden when it drops to 0.
     */
    public int captionCount;
    /**
     * Takes gravity 0 and 1 views stacked on top of each other, with weight 1 so it fills the
     * width the other captions leave.
     */
    public FrameLayout captionFrame;
    /**
     * Set while a transition runs and cleared by its end listener.
     */
    public Animator currentAnimator;
    public TextView helperView;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public TextView errorView;
    public CharSequence errorText;
    public boolean errorEnabled;
    public int errorTextAppearance;
    public int helperTextAppearance;
    public ColorStateList captionColors;
    public ColorStateList helperColors;
    public Typeface captionTypeface;
    public CharSequence helperTextPending;
    /**
     * Target caption state; 0 none, 1 error, 2 helper.
     */
    public int pendingState;
    /**
     * State currently on screen; changes only when a transition ends, or at once when not
     * animating.
     */
    public int currentState;

    public TextInputCaptionHelper(TextInputLayout inputLayout) {
        context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        captionTranslationY =
                context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    public void addCaptionView(TextView captionView, int gravity) {
        // Builds the row only on the first call: a full-width row added to the input layout,
        // holding the weighted frame. Padding is set now only if the edit text already exists.
        if (captionLayout == null && captionFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(captionLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            captionFrame = new FrameLayout(context);
            captionLayout.addView(captionFrame,
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            if (inputLayout.getEditText() != null) {
                adjustCaptionPadding();
            }
        }
        // Views with gravity 0 and 1 share the frame, so they overlap in one spot; other values
        // are appended after the frame at their own width.
        if (gravity == 0 || gravity == 1) {
            captionFrame.setVisibility(View.VISIBLE);
            captionFrame.addView(captionView);
        } else {
            captionLayout.addView(captionView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        captionLayout.setVisibility(View.VISIBLE);
        captionCount++;
    }

    /**
     * Needs both the row and the edit text. At font scale 1.3 or above, fixed dimension resources
     * replace the edit text's start and end padding and the default top padding; at 1.0 the edit
     * text's own padding is used. Bottom padding is always 0.
     */
    public void adjustCaptionPadding() {
        boolean modern = (captionLayout != null && inputLayout.getEditText() != null);
        if (modern) {
            View edit = inputLayout.getEditText();
            boolean isFontScaleLarge = context.getResources().getConfiguration().fontScale >= 1.3f;
            captionLayout.setPaddingRelative(
                    getCaptionPadding(isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_horizontal, edit.getPaddingStart()),
                    getCaptionPadding(isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_top, context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)),
                    getCaptionPadding(isFontScaleLarge, R.dimen.material_helper_text_font_1_3_padding_horizontal, edit.getPaddingEnd()),
                    0);
        }
    }

    /**
     * Cancelling a running set still fires its end listener, so currentState becomes that set's
     * target.
     */
    public void cancelCaptionAnimator() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * Adds animations only for an enabled, non-null view whose state is the start or end of the
     * transition. Going from error (1) to helper (2), the error view gets a 167 ms fade to alpha
     * 0, and the helper view a fade to 1 plus a 217 ms slide from -captionTranslationY to 0.
     */
    public final void addCaptionAnimations(List<Animator> animatorList, boolean enabled, TextView view, int captionState, int start, int end) {
        if (view != null && enabled) {
            if (captionState == end || captionState == start) {
                boolean showText = (end == captionState);
                float alpha = showText ? 1.0f : 0.0f;
                // With a single value, the animator runs from the view's current alpha to the
                // target.
                Animator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{alpha});
                alphaAnim.setDuration(167L);
                alphaAnim.setInterpolator(Interpolators.fadeInterpolator);
                animatorList.add(alphaAnim);
                // Only the arriving view slides; the leaving view just fades.
                if (end == captionState) {
                    Animator translateAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{-captionTranslationY, 0.0f});
                    translateAnim.setDuration(217L);
                    translateAnim.setInterpolator(Interpolators.slideInterpolator);
                    animatorList.add(translateAnim);
                }
            }
        }
    }

    /**
     * True only when error is the target state and a created error view has non-empty error text.
     */
    public boolean isErrorShowing() {
        return pendingState == 1 && errorView != null && !TextUtils.isEmpty(errorText);
    }

    /**
     * Maps state 1 to the error view, 2 to the helper view, and anything else, including 0, to
     * null.
     */
    public final TextView getCaptionView(int captionState) {
        if (captionState != 1) {
            if (captionState != 2) {
                return null;
            }
            return helperView;
        }
        return errorView;
    }

    /**
     * Returns -1 when no error view has been created.
     */
    public int getErrorViewCurrentTextColor() {
        if (errorView != null) {
            return errorView.getCurrentTextColor();
        }
        return -1;
    }

    /**
     * Uses the large-font dimension resource when the flag is set, otherwise the given fallback
     * value.
     */
    public final int getCaptionPadding(boolean isFontScaleLarge, int resId, int value) {
        if (isFontScaleLarge) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return value;
    }

    /**
     * Clears the error text and any running transition, then targets helper (2) if helper text is
     * enabled and non-empty, otherwise none (0). If the error is not on screen, pendingState is
     * left as it is.
     */
    public void hideErrorMessage() {
        errorText = null;
        // Cancelling first lets the end listener commit currentState before the check below reads
        // it.
        cancelCaptionAnimator();
        if (currentState == 1) {
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                pendingState = 2;
            } else {
                pendingState = 0;
            }
        }
        // Comparing with null text means any error view with non-null text counts as changed, so
        // this animates whenever the layout is laid out and enabled.
        updateCaptionVisibility(currentState, pendingState, shouldAnimateCaption(errorView, null));
    }

    /**
     * Mirrors addCaptionView's placement: index 0 and 1 views come out of the frame, others out of
     * the row.
     */
    public void removeCaptionView(TextView view, int index) {
        if (captionLayout == null) {
            return;
        }
        if ((index == 0 || index == 1) && captionFrame != null) {
            captionFrame.removeView(view);
        } else {
            captionLayout.removeView(view);
        }
        int count = captionCount - 1;
        captionCount = count;
        ViewGroup viewGroup = captionLayout;
        // At 0 the row is set GONE so it takes no space, but it stays attached and is reused by
        // later adds.
        if (count == 0) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Animates only when the input layout is laid out and enabled, and the state or the view's
     * text would change; a null view also counts as a change.
     */
    public final boolean shouldAnimateCaption(TextView view, CharSequence text) {
        return inputLayout.isLaidOut() && inputLayout.isEnabled() && (pendingState != currentState || view == null || !TextUtils.equals(view.getText(), text));
    }

    /**
     * Returning early on equal states also skips the input layout refresh at the end.
     */
    public final void updateCaptionVisibility(final int oldState, final int newState, boolean animate) {
        if (oldState == newState) {
            return;
        }
        if (animate) {
            // The set is stored before it starts so cancelCaptionAnimator can stop it.
            final AnimatorSet set = new AnimatorSet();
            currentAnimator = set;
            ArrayList<Animator> animatorList = new ArrayList();
            addCaptionAnimations(animatorList, helperTextEnabled, helperView, 2, oldState, newState);
            addCaptionAnimations(animatorList, errorEnabled, errorView, 1, oldState, newState);
            AnimatorUtils.playTogether(set, animatorList);
            // Views are looked up now and captured, so the listener acts on the views for these
            // two states.
            final TextView oldView = getCaptionView(oldState);
            final TextView newView = getCaptionView(newState);
            set.addListener(new AnimatorListenerAdapter() {
                @Override  // android.animation.AnimatorListenerAdapter
                public void onAnimationEnd(Animator animator) {
                    // The old view is hidden as INVISIBLE, keeping its space, and a leaving error
                    // view loses its text. The new view is reset to full alpha and zero offset in
                    // case the set was cancelled midway.
                    currentState = newState;
                    currentAnimator = null;
                    TextView textView = oldView;
                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                        if (oldState == 1 && errorView != null) {
                            errorView.setText(null);
                        }
                    }
                    TextView textView2 = newView;
                    if (textView2 != null) {
                        textView2.setTranslationY(0.0f);
                        newView.setAlpha(1.0f);
                    }
                }

                @Override  // android.animation.AnimatorListenerAdapter
                public void onAnimationStart(Animator animator) {
                    // The new view becomes visible when the set starts so its fade-in can be seen.
                    TextView textView = newView;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            });
            set.start();
        } else if (oldState != newState) {
            // Without animation the switch happens at once; state 0 has no view to show or hide.
            if (newState != 0) {
                TextView captionView = getCaptionView(newState);
                if (captionView != null) {
                    captionView.setVisibility(View.VISIBLE);
                    captionView.setAlpha(1.0f);
                }
            }
            if (oldState != 0) {
                TextView captionView2 = getCaptionView(oldState);
                if (captionView2 != null) {
                    captionView2.setVisibility(View.INVISIBLE);
                    if (oldState == 1) {
                        captionView2.setText((CharSequence) null);
                    }
                }
            }
            // currentState changes here at once, unlike the animated path, which waits for the end
            // listener.
            currentState = newState;
        }
        // Runs after both paths; in the animated path currentState still holds the old state at
        // this point.
        inputLayout.updateEditTextBackground();
        inputLayout.updateLabelState(animate, false);
        inputLayout.updateTextInputBoxState();
    }
}
