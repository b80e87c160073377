/*
 * Wraps a bitmap in a RelativeLayout overlay that the user can drag, resize from a corner or from
 * any of four edges, rotate, recolor and delete inside a RelativeLayout parent. The constructor
 * inflates the control layout and sets the starting size. It then attaches one touch listener to
 * the whole view and one to each handle. All geometry lives in one shared
 * RelativeLayout.LayoutParams (margins, width, height) plus the view's rotation. Each handle
 * records downX/downY and the start* snapshot on ACTION_DOWN and reads them on ACTION_MOVE, so a
 * move is only meaningful after a down on the same handle. While frozen is true, every handler
 * leaves the size, position and rotation alone, and applyColor returns at once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.R;
import com.LorroTor.CameraEditor.activities.StickerOperationActivity;

/**
 * The ViewConstructor lint check is silenced because the only constructor takes (Context, Bitmap),
 * so this view can only be created from code and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class ImageSticker extends RelativeLayout {
    public ImageView rotateButton;
    public ImageView deleteButton;
    public TextView deleteLabel;
    public ImageView imageFrame;
    public ImageView scaleButton;
    public RelativeLayout horizontalScale;
    public Context context;
    public RelativeLayout verticalScale;
    public RelativeLayout horizontalScale2;
    public RelativeLayout verticalScale2;
    /**
     * The untinted source bitmap; applyColor always tints a fresh copy of it, so calling it with
     * several colors in turn never stacks tints.
     */
    public Bitmap clipart;
    /**
     * Null until applyColor first runs; replaceBitmap uses non-null here as the sign that a tint
     * must be re-applied to a new bitmap.
     */
    public Bitmap coloredBitmap;
    public ImageView clipart_iv;
    /**
     * Grows by one on each getImageID call, so successive ids differ.
     */
    public int imageIdCounter;
    public int imageId;
    public String path;
    /**
     * Last string passed to applyColor; it must be in a form Color.parseColor accepts.
     */
    public String color;
    public OperationListener operationListener;
    public LayoutInflater inflater;
    public RelativeLayout stickerView;
    public RelativeLayout parentLayout;
    /**
     * The one params object whose margins place the sticker in its parent; handlers edit it in
     * place and push it back with setLayoutParams.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Its meaning depends on the handler: drag stores finger minus margin, the scale handles store
     * raw screen coordinates (negated for the "2" handles), and rotate stores the finger's offset
     * from the center with y pointing up.
     */
    public int downX;
    public int downY;
    /**
     * Sticker center in parent coordinates, captured when a rotate gesture starts.
     */
    public int centerX;
    public int centerY;
    /**
     * Size and margins captured on ACTION_DOWN of a scale handle; each move computes new values
     * from these, not from the previous move, so rounding errors do not pile up.
     */
    public int startWidth;
    public int startHeight;
    public int startLeftMargin;
    public int startTopMargin;
    public int startRightMargin;
    public int startBottomMargin;
    /**
     * When true, touch handlers skip their work and return true, and applyColor does nothing.
     */
    public boolean frozen = false;
    /**
     * Rotation in degrees when the rotate gesture began; the move handler adds the swept angle to
     * it.
     */
    public float startRotation;

    /**
     * The constructor needs a non-null bitmap with a non-zero width, since its width is used as an
     * int divisor.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public ImageSticker(final Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.stickerView = this;
        this.downX = 0;
        this.downY = 0;
        this.centerX = 0;
        this.centerY = 0;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below resolve against it.
        this.inflater.inflate(R.layout.image_sticker, this, true);
        this.deleteButton = (ImageView) findViewById(R.id.del);
        this.deleteLabel = (TextView) findViewById(R.id.del_label);
        this.rotateButton = (ImageView) findViewById(R.id.rotate);
        this.scaleButton = (ImageView) findViewById(R.id.sacle);
        this.imageFrame = (ImageView) findViewById(R.id.image);
        this.horizontalScale = (RelativeLayout) findViewById(R.id.h_scale);
        this.verticalScale = (RelativeLayout) findViewById(R.id.v_scale);
        this.horizontalScale2 = (RelativeLayout) findViewById(R.id.h_scale2);
        this.verticalScale2 = (RelativeLayout) findViewById(R.id.v_scale2);
        // Width is fixed at 120 dp and height keeps the bitmap's aspect ratio, with integer
        // division done before the dp conversion. For a 400x300 bitmap: 300*120/400 = 90, giving
        // 120 dp by 90 dp; a zero-width bitmap throws ArithmeticException here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(EditorUtils.dpToPx(120), EditorUtils.dpToPx((bitmap.getHeight() * 120) / bitmap.getWidth()));
        this.layoutParams = layoutParams;
        this.stickerView.setLayoutParams(layoutParams);
        this.clipart_iv = (ImageView) findViewById(R.id.clipart);
        this.clipart = bitmap;
        this.clipart_iv.setImageBitmap(bitmap);
        // The tag starts as 0; setColor later stores the int color it applied.
        this.clipart_iv.setTag(0);
        // Whole-sticker listener: any touch shows the controls, and when not frozen it drags the
        // sticker by moving its left and top margins.
        setOnTouchListener(new OnTouchListener() {
            // This detector is fed only ACTION_DOWN events, and its double-tap callback returns
            // false.
            public final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });

            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs before the frozen check, so touching a frozen sticker still reveals its
                // controls.
                ImageSticker.this.showControls();
                if (ImageSticker.this.frozen) {
                    return true;
                }
                int action = motionEvent.getAction();
                // getAction is compared as is, so only plain down and move are handled; up, cancel
                // and pointer events fall through and are still consumed.
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    this.gestureDetector.onTouchEvent(motionEvent);
                    // Makes this sticker the last child of its parent, which is the child the
                    // delete handler picks once another sticker is removed.
                    ImageSticker.this.stickerView.bringToFront();
                    ImageSticker.this.stickerView.performClick();
                    // Stores the finger's distance from the left margin so the move step can set
                    // margin = rawX - downX and keep the grab point under the finger. Example:
                    // margin 100, touch at 130 gives downX 30; finger at 180 sets margin 150.
                    ImageSticker.this.downX = (int) (motionEvent.getRawX() - ((float) ImageSticker.this.layoutParams.leftMargin));
                    ImageSticker.this.downY = (int) (motionEvent.getRawY() - ((float) ImageSticker.this.layoutParams.topMargin));
                } else if (action == MotionEvent.ACTION_MOVE) {
                    int xDelta = (int) motionEvent.getRawX();
                    int yDelta = (int) motionEvent.getRawY();
                    // The parent is read again on each move and must be a RelativeLayout, or the
                    // cast throws.
                    ImageSticker.this.parentLayout = (RelativeLayout) ImageSticker.this.getParent();
                    // A new left margin is taken only when it lies strictly between minus two
                    // thirds of the sticker width and the parent width minus one third of it.
                    // Otherwise that axis simply does not move, and the margin is not clamped.
                    // Example: width 300, parent 1080 allows -200 < margin < 980.
                    if (xDelta - ImageSticker.this.downX > (-(ImageSticker.this.stickerView.getWidth() * 2) / 3) && xDelta - ImageSticker.this.downX < ImageSticker.this.parentLayout.getWidth() - ImageSticker.this.stickerView.getWidth() / 3) {
                        ImageSticker.this.layoutParams.leftMargin = xDelta - ImageSticker.this.downX;
                    }
                    // The same rule on the vertical axis, using heights, so at least a third of
                    // the sticker stays inside the parent on each axis.
                    if (yDelta - ImageSticker.this.downY > (-(ImageSticker.this.stickerView.getHeight() * 2) / 3) && yDelta - ImageSticker.this.downY < ImageSticker.this.parentLayout.getHeight() - ImageSticker.this.stickerView.getHeight() / 3) {
                        ImageSticker.this.layoutParams.topMargin = yDelta - ImageSticker.this.downY;
                    }
                    LayoutParams layoutParams = ImageSticker.this.layoutParams;
                    layoutParams.rightMargin = -9999999;
                    layoutParams.bottomMargin = -9999999;
                    ImageSticker.this.stickerView.setLayoutParams(layoutParams);
                }
                return true;
            }
        });
        // Corner handle: grows width and height by the same amount and moves the left and top
        // margins back by half of it, so the sticker stays centered.
        this.scaleButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ImageSticker.this.frozen) {
                    return ImageSticker.this.frozen;
                }
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                // The params are read from the view on each event, so changes made elsewhere, for
                // example by applyBounds, are picked up.
                ImageSticker.this.layoutParams = (LayoutParams) ImageSticker.this.stickerView.getLayoutParams();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    ImageSticker.this.downX = x;
                    ImageSticker.this.downY = y;
                    ImageSticker.this.startWidth = ImageSticker.this.stickerView.getWidth();
                    ImageSticker.this.startHeight = ImageSticker.this.stickerView.getHeight();
                    int[] location = new int[2];
                    ImageSticker.this.stickerView.getLocationOnScreen(location);
                    ImageSticker.this.startLeftMargin = ImageSticker.this.layoutParams.leftMargin;
                    ImageSticker.this.startTopMargin = ImageSticker.this.layoutParams.topMargin;
                    ImageSticker.this.startRightMargin = ImageSticker.this.layoutParams.rightMargin;
                    ImageSticker.this.startBottomMargin = ImageSticker.this.layoutParams.bottomMargin;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Direction of the drag on screen in degrees, shifted into 0..360.
                    float angle = (float) Math.toDegrees(Math.atan2(y - ImageSticker.this.downY, x - ImageSticker.this.downX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int dx = x - ImageSticker.this.downX;
                    int dy = y - ImageSticker.this.downY;
                    int dySquared = dy * dy;
                    double distance = Math.sqrt(dx * dx + dySquared);
                    // Subtracting the view's rotation projects the drag onto the sticker's own
                    // axes, so the handle works the same at any rotation; only the local y
                    // component drives the size.
                    int offsetX = (int) (Math.cos(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    int offsetY = (int) (Math.sin(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    // Example at rotation 0: dragging straight down 50 px gives angle 90, offsetY
                    // 50 and growth 100, so width and height each grow by 100 and both margins
                    // drop by 50.
                    int growth = offsetY * 2;
                    int newWidth = ImageSticker.this.startWidth + growth;
                    int newHeight = growth + ImageSticker.this.startHeight;
                    // Each dimension is only applied while above 150 px, tested on its own, so
                    // near the limit one side can stop while the other still changes.
                    if (newWidth > 150) {
                        ImageSticker.this.layoutParams.width = newWidth;
                        ImageSticker.this.layoutParams.leftMargin = ImageSticker.this.startLeftMargin - offsetY;
                    }
                    if (newHeight > 150) {
                        ImageSticker.this.layoutParams.height = newHeight;
                        ImageSticker.this.layoutParams.topMargin = ImageSticker.this.startTopMargin - offsetY;
                    }
                    ImageSticker.this.stickerView.setLayoutParams(ImageSticker.this.layoutParams);
                    // Fires a long click after each resize step, so any long-click listener on the
                    // sticker hears about every step.
                    ImageSticker.this.stickerView.performLongClick();
                }
                return true;
            }
        });
        // Rotate handle: turns the sticker about its center by the angle the finger sweeps around
        // that center.
        this.rotateButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ImageSticker.this.frozen) {
                    return ImageSticker.this.frozen;
                }
                ImageSticker.this.layoutParams = (LayoutParams) ImageSticker.this.stickerView.getLayoutParams();
                ImageSticker.this.parentLayout = (RelativeLayout) ImageSticker.this.getParent();
                int[] location = new int[2];
                // Touch points are converted to parent coordinates so they match the margin-based
                // center.
                ImageSticker.this.parentLayout.getLocationOnScreen(location);
                int x = (int) motionEvent.getRawX() - location[0];
                int y = (int) motionEvent.getRawY() - location[1];
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    ImageSticker.this.startRotation = ImageSticker.this.stickerView.getRotation();
                    // The center comes from margins and size, which rotation does not change, and
                    // it matches the view's default pivot at its middle.
                    ImageSticker.this.centerX = (ImageSticker.this.getWidth() / 2) + ImageSticker.this.layoutParams.leftMargin;
                    ImageSticker.this.centerY = (ImageSticker.this.getHeight() / 2) + ImageSticker.this.layoutParams.topMargin;
                    ImageSticker.this.downX = x - ImageSticker.this.centerX;
                    // The y difference is flipped so atan2 works with y pointing up, as in
                    // standard math axes.
                    ImageSticker.this.downY = ImageSticker.this.centerY - y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Angle between the touch-down vector and the current vector, both relative to the sticker's center
                    int angle = (int) (Math.toDegrees(Math.atan2(ImageSticker.this.downY, ImageSticker.this.downX)) - Math.toDegrees(Math.atan2(ImageSticker.this.centerY - y, x - ImageSticker.this.centerX)));
                    // The sum is cut to whole degrees and shifted into 0..359 before use.
                    if (angle < 0) {
                        angle += 360;
                    }
                    // Because the current angle is subtracted from the down angle, clockwise
                    // finger motion gives a positive value, which setRotation also treats as
                    // clockwise. Example: down right of center (0 degrees), then finger below
                    // center (-90 degrees) gives 90, so the sticker turns 90 degrees clockwise
                    // from startRotation.
                    ImageSticker.this.stickerView.setRotation((ImageSticker.this.startRotation + angle) % 360.0f);
                }
                return true;
            }
        });
        // Delete removes the sticker from its parent. If a listener is set, it also resets the
        // hosting activity's panels and selects the topmost remaining sticker.
        this.deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!ImageSticker.this.frozen) {
                    ImageSticker.this.parentLayout = (RelativeLayout) ImageSticker.this.getParent();
                    // The parent's click runs before the removal, while this view is still
                    // attached.
                    ImageSticker.this.parentLayout.performClick();
                    ImageSticker.this.parentLayout.removeView(ImageSticker.this.stickerView);
                    if (ImageSticker.this.operationListener != null) {
                        // The cast works only when the listener is a
                        // StickerOperationActivity.StickerListener; any other OperationListener
                        // throws ClassCastException here.
                        StickerOperationActivity.StickerListener listener = (StickerOperationActivity.StickerListener) ImageSticker.this.operationListener;
                        listener.activity.optionsLayout.setVisibility(View.GONE);
                        listener.activity.colorRecyclerView.setVisibility(View.GONE);
                        listener.activity.toolsLayout.setVisibility(View.GONE);
                        listener.activity.stickerRecyclerView.setVisibility(View.VISIBLE);
                        listener.activity.currentSticker = null;
                        listener.activity.currentPath = "aa";
                        listener.activity.currentColor = "11";
                        listener.activity.stickerAdapter.notifyDataSetChanged();
                        listener.activity.colorAdapter.notifyDataSetChanged();
                        listener.activity.resetTools();
                        listener.activity.stickerIcon.setColorFilter(ContextCompat.getColor(listener.activity.getApplicationContext(), R.color.colorAccent));
                        // Select the topmost remaining sticker
                        try {
                            // With no children left, getChildAt(-1) returns null, so showControls
                            // on the next line throws NullPointerException. A child that is not an
                            // ImageSticker throws ClassCastException instead. Both land in the
                            // catch below.
                            listener.activity.currentSticker = (ImageSticker) listener.activity.stickerContainer.getChildAt(listener.activity.stickerContainer.getChildCount() - 1);
                            listener.activity.currentSticker.showControls();
                            listener.activity.currentPath = listener.activity.currentSticker.getPath();
                            listener.activity.currentColor = listener.activity.currentSticker.getColor();
                            listener.activity.selectedPath = listener.activity.currentPath;
                            listener.activity.stickerAdapter.notifyDataSetChanged();
                            listener.activity.colorRecyclerView.scrollToPosition(listener.activity.colorAdapter.getSelectedPosition());
                            listener.activity.stickerRecyclerView.scrollToPosition(listener.activity.stickerAdapter.getSelectedPosition());
                            listener.activity.colorAdapter.notifyDataSetChanged();
                            if (listener.activity.optionsLayout.getVisibility() == View.VISIBLE) {
                                listener.activity.showOptions(listener.activity.currentSticker);
                            }
                        } catch (Exception e) {
                            // When no sticker can be selected, the sticker list scrolls back to
                            // its start.
                            e.printStackTrace();
                            listener.activity.stickerRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
        });
        // Right-edge handle: changes width only, from the drag's component along the sticker's
        // local x axis; the margins are untouched, so the left edge stays put.
        this.horizontalScale.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ImageSticker.this.frozen) {
                    return ImageSticker.this.frozen;
                }
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                ImageSticker.this.layoutParams = (LayoutParams) ImageSticker.this.stickerView.getLayoutParams();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    ImageSticker.this.downX = x;
                    ImageSticker.this.downY = y;
                    ImageSticker.this.startWidth = ImageSticker.this.stickerView.getWidth();
                    ImageSticker.this.startHeight = ImageSticker.this.stickerView.getHeight();
                    int[] location = new int[2];
                    ImageSticker.this.stickerView.getLocationOnScreen(location);
                    ImageSticker.this.startLeftMargin = ImageSticker.this.layoutParams.leftMargin;
                    ImageSticker.this.startTopMargin = ImageSticker.this.layoutParams.topMargin;
                    ImageSticker.this.startRightMargin = ImageSticker.this.layoutParams.rightMargin;
                    ImageSticker.this.startBottomMargin = ImageSticker.this.layoutParams.bottomMargin;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float angle = (float) Math.toDegrees(Math.atan2(y - ImageSticker.this.downY, x - ImageSticker.this.downX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int dx = x - ImageSticker.this.downX;
                    int dy = y - ImageSticker.this.downY;
                    int dySquared = dy * dy;
                    double distance = Math.sqrt(dx * dx + dySquared);
                    int offsetX = (int) (Math.cos(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    Math.sqrt(offsetX * offsetX + dySquared);
                    Math.sin(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation()));
                    // Example at rotation 0: dragging right 40 px gives offsetX 40 and newWidth
                    // start+80. The 150 px test uses that value, but the width actually set is
                    // start+40, so the edge follows the finger.
                    int newWidth = offsetX * 2 + ImageSticker.this.startWidth;
                    if (newWidth > 150) {
                        ImageSticker.this.layoutParams.width = newWidth - offsetX;
                    }
                    ImageSticker.this.stickerView.setLayoutParams(ImageSticker.this.layoutParams);
                    ImageSticker.this.stickerView.performLongClick();
                }
                return true;
            }
        });
        // Bottom-edge handle: changes height only, from the drag's component along the sticker's
        // local y axis, keeping the top edge fixed.
        this.verticalScale.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ImageSticker.this.frozen) {
                    return ImageSticker.this.frozen;
                }
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                ImageSticker.this.layoutParams = (LayoutParams) ImageSticker.this.stickerView.getLayoutParams();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    ImageSticker.this.downX = x;
                    ImageSticker.this.downY = y;
                    ImageSticker.this.startWidth = ImageSticker.this.stickerView.getWidth();
                    ImageSticker.this.startHeight = ImageSticker.this.stickerView.getHeight();
                    int[] location = new int[2];
                    ImageSticker.this.stickerView.getLocationOnScreen(location);
                    ImageSticker.this.startLeftMargin = ImageSticker.this.layoutParams.leftMargin;
                    ImageSticker.this.startTopMargin = ImageSticker.this.layoutParams.topMargin;
                    ImageSticker.this.startRightMargin = ImageSticker.this.layoutParams.rightMargin;
                    ImageSticker.this.startBottomMargin = ImageSticker.this.layoutParams.bottomMargin;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float angle = (float) Math.toDegrees(Math.atan2(y - ImageSticker.this.downY, x - ImageSticker.this.downX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int dx = x - ImageSticker.this.downX;
                    int dy = y - ImageSticker.this.downY;
                    int dySquared = dy * dy;
                    double distance = Math.sqrt(dx * dx + dySquared);
                    int offsetX = (int) (Math.cos(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    int offsetY = (int) (Math.sin(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    // The minimum test uses start plus twice the offset, and the applied height is
                    // start plus one offset. Dragging down 30 px at rotation 0 adds 30 px.
                    int newHeight = offsetY * 2 + ImageSticker.this.startHeight;
                    if (newHeight > 150) {
                        ImageSticker.this.layoutParams.height = newHeight - offsetY;
                    }
                    ImageSticker.this.stickerView.setLayoutParams(ImageSticker.this.layoutParams);
                    ImageSticker.this.stickerView.performLongClick();
                }
                return true;
            }
        });
        // Left-edge handle: coordinates are negated so a leftward drag gives a positive offsetX.
        // Width grows by that amount and the left margin shrinks by the same amount, so the right
        // edge stays fixed.
        this.horizontalScale2.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ImageSticker.this.frozen) {
                    return ImageSticker.this.frozen;
                }
                // Negating both axes turns the drag vector by 180 degrees, and the
                // angle-minus-rotation step still measures it against the sticker's axes. At
                // rotation 0, moving left 30 px gives offsetX 30, width start+30 and leftMargin
                // start-30.
                int x = -((int) motionEvent.getRawX());
                int y = -((int) motionEvent.getRawY());
                ImageSticker.this.layoutParams = (LayoutParams) ImageSticker.this.stickerView.getLayoutParams();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    ImageSticker.this.downX = x;
                    ImageSticker.this.downY = y;
                    ImageSticker.this.startWidth = ImageSticker.this.stickerView.getWidth();
                    ImageSticker.this.startHeight = ImageSticker.this.stickerView.getHeight();
                    int[] location = new int[2];
                    ImageSticker.this.stickerView.getLocationOnScreen(location);
                    ImageSticker.this.startLeftMargin = ImageSticker.this.layoutParams.leftMargin;
                    ImageSticker.this.startTopMargin = ImageSticker.this.layoutParams.topMargin;
                    ImageSticker.this.startRightMargin = ImageSticker.this.layoutParams.rightMargin;
                    ImageSticker.this.startBottomMargin = ImageSticker.this.layoutParams.bottomMargin;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float angle = (float) Math.toDegrees(Math.atan2(y - ImageSticker.this.downY, x - ImageSticker.this.downX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int dx = x - ImageSticker.this.downX;
                    int dy = y - ImageSticker.this.downY;
                    int dySquared = dy * dy;
                    double distance = Math.sqrt(dx * dx + dySquared);
                    int offsetX = (int) (Math.cos(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    Math.sqrt(offsetX * offsetX + dySquared);
                    Math.sin(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation()));
                    int newWidth = offsetX * 2 + ImageSticker.this.startWidth;
                    if (newWidth > 150) {
                        ImageSticker.this.layoutParams.width = newWidth - offsetX;
                        ImageSticker.this.layoutParams.leftMargin = ImageSticker.this.startLeftMargin - offsetX;
                        // The right margin is put back to its value at touch-down, so only width
                        // and left margin change in this gesture.
                        ImageSticker.this.layoutParams.rightMargin = ImageSticker.this.startRightMargin;
                    }
                    ImageSticker.this.stickerView.setLayoutParams(ImageSticker.this.layoutParams);
                    ImageSticker.this.stickerView.performLongClick();
                }
                return true;
            }
        });
        // Top-edge handle: with negated coordinates, an upward drag grows the height and moves the
        // top margin up by the same amount, keeping the bottom edge fixed.
        this.verticalScale2.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ImageSticker.this.frozen) {
                    return ImageSticker.this.frozen;
                }
                int x = -((int) motionEvent.getRawX());
                int y = -((int) motionEvent.getRawY());
                ImageSticker.this.layoutParams = (LayoutParams) ImageSticker.this.stickerView.getLayoutParams();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageSticker.this.stickerView.invalidate();
                    ImageSticker.this.downX = x;
                    ImageSticker.this.downY = y;
                    ImageSticker.this.startWidth = ImageSticker.this.stickerView.getWidth();
                    ImageSticker.this.startHeight = ImageSticker.this.stickerView.getHeight();
                    int[] location = new int[2];
                    ImageSticker.this.stickerView.getLocationOnScreen(location);
                    ImageSticker.this.startLeftMargin = ImageSticker.this.layoutParams.leftMargin;
                    ImageSticker.this.startTopMargin = ImageSticker.this.layoutParams.topMargin;
                    ImageSticker.this.startRightMargin = ImageSticker.this.layoutParams.rightMargin;
                    ImageSticker.this.startBottomMargin = ImageSticker.this.layoutParams.bottomMargin;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float angle = (float) Math.toDegrees(Math.atan2(y - ImageSticker.this.downY, x - ImageSticker.this.downX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int dx = x - ImageSticker.this.downX;
                    int dy = y - ImageSticker.this.downY;
                    int dySquared = dy * dy;
                    double distance = Math.sqrt(dx * dx + dySquared);
                    int offsetX = (int) (Math.cos(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    int offsetY = (int) (Math.sin(Math.toRadians(angle - ImageSticker.this.stickerView.getRotation())) * distance);
                    int newHeight = offsetY * 2 + ImageSticker.this.startHeight;
                    if (newHeight > 150) {
                        ImageSticker.this.layoutParams.height = newHeight - offsetY;
                        ImageSticker.this.layoutParams.topMargin = ImageSticker.this.startTopMargin - offsetY;
                        // The bottom margin is put back to its value at touch-down, matching the
                        // right-edge case in the left-edge handle.
                        ImageSticker.this.layoutParams.bottomMargin = ImageSticker.this.startBottomMargin;
                    }
                    ImageSticker.this.stickerView.setLayoutParams(ImageSticker.this.layoutParams);
                    ImageSticker.this.stickerView.performLongClick();
                }
                return true;
            }
        });
    }

    /**
     * Opacity belongs to the clipart image alone, so the handles and frame keep their own alpha.
     */
    public float getOpacity() {
        return this.clipart_iv.getAlpha();
    }

    public void setOpacity(float alpha) {
        // The value goes straight to View.setAlpha, where 0 is fully transparent and 1 is opaque.
        this.clipart_iv.setAlpha(alpha);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * All eight control views and the delete word are made visible. hideControls uses INVISIBLE
     * rather than GONE, so the layout size does not change when controls toggle.
     */
    public void showControls() {
        this.deleteButton.setVisibility(View.VISIBLE);
        this.deleteLabel.setVisibility(View.VISIBLE);
        this.rotateButton.setVisibility(View.VISIBLE);
        this.scaleButton.setVisibility(View.VISIBLE);
        this.imageFrame.setVisibility(View.VISIBLE);
        this.horizontalScale.setVisibility(View.VISIBLE);
        this.horizontalScale2.setVisibility(View.VISIBLE);
        this.verticalScale2.setVisibility(View.VISIBLE);
        this.verticalScale.setVisibility(View.VISIBLE);
    }

    /**
     * Every control is made INVISIBLE, and a later touch on the sticker shows them again through
     * showControls.
     */
    public void hideControls() {
        this.deleteButton.setVisibility(View.INVISIBLE);
        this.deleteLabel.setVisibility(View.INVISIBLE);
        this.rotateButton.setVisibility(View.INVISIBLE);
        this.scaleButton.setVisibility(View.INVISIBLE);
        this.imageFrame.setVisibility(View.INVISIBLE);
        this.horizontalScale.setVisibility(View.INVISIBLE);
        this.verticalScale.setVisibility(View.INVISIBLE);
        this.horizontalScale2.setVisibility(View.INVISIBLE);
        this.verticalScale2.setVisibility(View.INVISIBLE);
    }

    public int getImageID() {
        // The id is the sticker's own id plus the counter, and it is also set on the clipart view.
        // With sticker id 10, calls return 10, 11, 12; a sticker with no id set starts from
        // View.NO_ID, which is -1.
        this.imageId = this.stickerView.getId() + this.imageIdCounter;
        this.clipart_iv.setId(this.imageId);
        this.imageIdCounter++;
        return this.imageId;
    }

    public ImageView getImageView() {
        return this.clipart_iv;
    }

    public void setFreeze(boolean freeze) {
        // Setting true blocks all touch edits and applyColor; it does not affect setColor,
        // setOpacity, replaceBitmap's own bitmap swap or applyBounds.
        this.frozen = freeze;
    }

    public void applyColor(String color) {
        // When frozen, the call returns before anything changes, including the stored color
        // string.
        if (!this.frozen) {
            this.color = color;
            // The sticker must be attached to a RelativeLayout parent here, or the cast or
            // performClick fails.
            this.parentLayout = (RelativeLayout) getParent();
            this.parentLayout.performClick();
            // A mutable copy of the untinted clipart is drawn onto, so each call starts from the
            // original pixels.
            this.coloredBitmap = this.clipart.copy(this.clipart.getConfig(), true);
            Paint paint = new Paint();
            // Color.parseColor throws IllegalArgumentException for strings it does not recognize.
            // The filter multiplies each source channel by the matching channel of that color
            // divided by 255: red 200 with a multiply red of 128 becomes about 100.
            paint.setColorFilter(new LightingColorFilter(Color.parseColor(color), 1));
            // The copy is drawn onto itself through the filter, so the tinted pixels replace the
            // copied ones in place.
            new Canvas(this.coloredBitmap).drawBitmap(this.coloredBitmap, 0.0f, 0.0f, paint);
            this.clipart_iv.setImageBitmap(this.coloredBitmap);
            invalidate();
        }
    }

    public void replaceBitmap(Bitmap bitmap) {
        // The new bitmap becomes the untinted source; if a tint was applied before, it is
        // re-applied to the new bitmap right away.
        this.clipart = bitmap;
        this.clipart_iv.setImageBitmap(this.clipart);
        if (this.coloredBitmap != null) {
            // applyColor returns early while frozen, so a frozen sticker shows the new bitmap
            // untinted even though coloredBitmap is set.
            applyColor(this.color);
        }
    }

    public String getColor(){
        return color;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * A color-matrix filter on the current drawable that is separate from applyColor's bitmap
     * tint: it does not touch clipart or coloredBitmap.
     */
    public void setColor(int colors) {
        this.clipart_iv.getDrawable().setColorFilter(null);
        // Each output color channel is 0.33 times (R+G+B) plus that channel of the given color,
        // and alpha passes through unchanged. Example: pixel (90,120,150) with color (30,0,0)
        // gives about (149,119,119), a gray tinted toward red.
        this.clipart_iv.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(colors), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(colors), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(colors), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
        // The applied int color is kept in the image view's tag, replacing the 0 set in the
        // constructor.
        this.clipart_iv.setTag(Integer.valueOf(colors));
        this.stickerView.performLongClick();
    }

    /**
     * Sizes and places the sticker around a given box: the size is the box plus dpToPx(80), and
     * the margins sit dpToPx(40) up and to the left, so the box lies inside that padding.
     */
    public void applyBounds(int topY, int leftX, int height, int width) {
        this.layoutParams.height = EditorUtils.dpToPx(80) + height;
        this.layoutParams.width = EditorUtils.dpToPx(80) + width;
        // The top margin is also reduced by the status bar height from ScreenInfo. Example: topY
        // 500, dpToPx(40) of 80 and a status bar of 60 give topMargin 360.
        this.layoutParams.topMargin = (topY - EditorUtils.dpToPx(40)) - ScreenInfo.getInstance(getContext()).getStatusBarHeight(getContext());
        this.layoutParams.leftMargin = leftX - EditorUtils.dpToPx(40);
        LayoutParams layoutParams = this.layoutParams;
        layoutParams.rightMargin = -9999999;
        layoutParams.bottomMargin = -9999999;
        this.stickerView.setLayoutParams(layoutParams);
    }

    /**
     * Declares no methods; the delete handler casts any set instance to
     * StickerOperationActivity.StickerListener to reach its activity.
     */
    public interface OperationListener {
    }
}
