/*
 * Lets the user place a photo under an overlay image by dragging, pinch-scaling and rotating it,
 * then saves the composed result and moves to the next screen. The intent extras supply the photo
 * path and the overlay resource id. The photo is loaded through ImageUtility and its path is
 * recorded in ImagePathStore. Touch events rebuild currentMatrix from the savedMatrix snapshot and
 * apply it to photoView. Saving renders frameContainer to a PNG in private storage before
 * MiddleActivity starts. The back button first shows an interstitial ad if one is ready.
 */
package com.LorroTor.CameraEditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.MiddleActivity;
import com.LorroTor.CameraEditor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdClosedListener;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.FrameAdapter;
import unnamed.ImagePathStore;
import unnamed.ImageUtility;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.MotionEvent.INVALID_POINTER_ID;

/**
 * Acts as the touch listener for the photo view and as the selection listener handed to the frame
 * list adapter.
 */
public class FrameActivity extends BaseActivity implements View.OnTouchListener, FrameAdapter.FrameSelectionListener {

    // touch modes for dragging and pinch zoom/rotate of the photo
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Static reference assigned in onCreate, so it holds the most recently created instance of
     * this screen.
     */
    public static  Activity activity;
    public FrameLayout frameContainer;
    public ImageView photoView, saveButton, overlayView;
    /**
     * Starts empty and is replaced on each second-finger press with four values in the order x0,
     * x1, y0, y1.
     */
    public float[] pointerCoords = new float[0];
    public String picturePath;
    public RecyclerView frameList;
    public ImageButton backButton;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * currentMatrix is the transform shown on the photo, and savedMatrix is its snapshot at
     * gesture start. Each move rebuilds currentMatrix from the snapshot, so per-event deltas never
     * pile up.
     */
    public Matrix currentMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public int touchMode = NONE;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing recorded when the second finger lands, used as the divisor for scale: spacing
     * going from 100 px to 150 px gives scale 1.5.
     */
    public float oldDistance = 1f;
    /**
     * rotation and oldRotation are in degrees, as returned by getPointerAngle.
     */
    public float scale = 0.0F, oldRotation = 0, rotation = 0;
    public int selectedFrameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        activity=this;

        LinearLayout adContainer = findViewById(R.id.adViewframe);

        // Shows the banner now and preloads the interstitial so the back button can use it later.
        AdManager.getInstance().showBannerAd(this, adContainer);

        AdManager.getInstance().loadInterstitialAd();

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // When an interstitial is ready, back navigation waits until the ad is closed;
                // otherwise it happens at once.
                if (AdManager.getInstance().isInterstitialReady()) {
                    AdManager.getInstance().showInterstitialAd(FrameActivity.this, new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            FrameActivity.this.onBackPressed();
                        }
                    });
                } else {
                    FrameActivity.this.onBackPressed();

                }
            }

        });
        frameList = findViewById(R.id.frameRV);
        frameList.setHasFixedSize(true);
        frameList.setLayoutManager(new LinearLayoutManager(FrameActivity.this, RecyclerView.HORIZONTAL, false));
        FrameAdapter frameAdapter = new FrameAdapter(FrameActivity.this,this);
        frameList.setAdapter(frameAdapter);

        frameContainer = findViewById(R.id.frame);
        photoView = findViewById(R.id.iv_1);
        ImageView mainImage = findViewById(R.id.main_img);
        overlayView = findViewById(R.id.imgOverlayView);
        // 0 is the default when the extra is absent and means no overlay is set, which the check
        // below relies on.
        int overlayResId = getIntent().getIntExtra("img_id", 0);

        picturePath = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            picturePath = extras.getString("picture");
            // The touch listener is attached only when a picture path was passed, so without one
            // the photo cannot be moved.
            if (picturePath != null) {

                photoView.setImageBitmap(ImageUtility.getInstance(getApplicationContext()).loadBitmap(new File(picturePath).getAbsolutePath()));

                photoView.setOnTouchListener(this);
                ImagePathStore.setPath(picturePath);
            }
        }

        if (overlayResId != 0) {

            overlayView.setImageResource(overlayResId);
        }

        saveButton = findViewById(R.id.imgSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The drawing cache captures what frameContainer currently renders, including any
                // matrix applied to the photo.
                frameContainer.setDrawingCacheEnabled(true);
                Bitmap bitmap = frameContainer.getDrawingCache();
                try {
                    ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
                    // Writes to the app-private file tempImg, replacing any earlier save;
                    // MiddleActivity is started only after this write succeeds.
                    try (FileOutputStream fos = openFileOutput("tempImg", MODE_PRIVATE)) {
                        fos.write(byteArrayOS.toByteArray());
                    }
                    frameContainer.setDrawingCacheEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    frameContainer.setDrawingCacheEnabled(false);
                    Toast.makeText(FrameActivity.this, "save failed", Toast.LENGTH_SHORT).show();
                    // Returning here keeps the user on this screen when the capture or write
                    // fails.
                    return;
                }
                Intent intent = new Intent(FrameActivity.this, MiddleActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // The image matrix only affects drawing under MATRIX scale type, so it is set before the
        // matrix is applied below.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float newDist;
        // Labels indexed by the masked action code, used only to build the debug log line.
        String[] TOUCH = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder msg = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        msg.append("event ACTION_").append(TOUCH[actionCode]);
        if (actionCode == ACTION_POINTER_DOWN || actionCode == ACTION_POINTER_UP) {
            // Shifting the raw action by ACTION_POINTER_INDEX_SHIFT yields the index of the
            // pointer that went down or up.
            msg.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            msg.append(")");
        }
        msg.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            msg.append("#").append(i);
            msg.append("(pid ").append(event.getPointerId(i));
            msg.append(")=").append((int) event.getX(i));
            msg.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                msg.append(";");
        }
        msg.append("]");
        Log.d("Touch", msg.toString());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case ACTION_DOWN:
                // save current matrix
                savedMatrix.set(currentMatrix);
                // starting point
                startPoint.set(event.getX(), event.getY());
                Log.d("Touch", "mode=DRAG");
                touchMode = DRAG;
                break;
            // Lifting any finger while others stay down ends the gesture; the remaining finger
            // does not drag until a new first-finger press.
            case ACTION_POINTER_UP:
                touchMode = NONE;
                Log.d("Touch", "mode=NONE");
                break;
            // ZOOM starts only if the two fingers are more than 10 px apart, but the rotation
            // baseline is recorded either way.
            case ACTION_POINTER_DOWN:
                oldDistance = getPointerDistance(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(currentMatrix);
                    // The midpoint of the first two pointers becomes the pivot for scaling.
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = ZOOM;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldRotation = getPointerAngle(event);
                break;
            case ACTION_UP:
                touchMode = NONE;
                Log.d("Touch", "mode=NONE");
                break;
            case ACTION_MOVE:
                // The offset is measured from the press point and applied to the snapshot: a press
                // at (100,200) and a move to (130,180) gives a translation of (30,-20).
                if (touchMode == DRAG) {
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == ZOOM && (event.getPointerCount() == 2)) {
                    newDist = getPointerDistance(event);
                    currentMatrix.set(savedMatrix);
                    // The 10 px guard skips scaling when the fingers nearly overlap, which would
                    // give a near-zero or unstable ratio.
                    if (newDist > 10f) {
                        scale = newDist / oldDistance;
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (pointerCoords != null) {
                        rotation = getPointerAngle(event);
                        float rotate = rotation - oldRotation;
                        // Rotation pivots on the view centre, not the finger midpoint; a baseline
                        // of 30° and a current angle of 45° rotate the photo by 15°.
                        currentMatrix.postRotate(rotate, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        // The matrix is reapplied on every event; returning true consumes the event so later MOVE
        // and UP events keep coming.
        view.setImageMatrix(currentMatrix);
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1; offsets of 30 and 40 px give 50. The event must
     * hold at least two pointers.
     */
    public final float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * atan2 gives the angle of the line from pointer 1 to pointer 0, converted to degrees in the
     * range -180 to 180.
     */
    public final float getPointerAngle(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

}
