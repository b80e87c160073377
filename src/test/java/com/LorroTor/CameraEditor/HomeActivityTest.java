/*
 * Drives HomeActivity and the screens it opens under Robolectric, checking which intent each
 * button, permission answer, picker result and back press leads to. The helpers prepare the
 * environment before the activity acts: home grants permissions before it is created, picked
 * registers a fake media provider backed by a real file, installCamera adds a capture app, and
 * answer delivers a permission result the way the framework does. Tests read started intents from
 * the shadow activity's queue, so helpers clear that queue before delivering a result whose
 * follow-up screen is checked. Static ad and FileProvider state is cleared after every test.
 */
package com.LorroTor.CameraEditor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.LorroTor.CameraEditor.activities.Activity_MyPhotosactivity;
import com.LorroTor.CameraEditor.activities.FrameActivity;
import com.LorroTor.CameraEditor.activities.HomeActivity;
import com.LorroTor.CameraEditor.activities.RequestPermissionsActivity;
import com.LorroTor.CameraEditor.activities.ShareActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;

import unnamed.AdManager;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Storage permissions alone are what the gate asks for; ALL adds CAMERA for paths that also
     * need it.
     */
    static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    static final String[] ALL = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA};
    static final String AD = "Interstitial_Android";
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    final Application app = RuntimeEnvironment.getApplication();

    // The system's media store: one row, "_data" = the uri's "p" parameter; none for item 0.
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // A path ending in "/0" gets an empty cursor, so the screen sees no row at all, which
            // the gallery test checks as a separate failure case.
            if (!u.getPath().endsWith("/0")) c.addRow(new Object[]{u.getQueryParameter("p")});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void reset() throws Exception {
        // These collections and AdManager.instance are static, so a ready mark or listener from
        // one test would otherwise change the ad branch taken in the next.
        for (String name : new String[]{"ready", "listeners"}) ((Collection<?>) field(UnityAds.class, name)).clear();
        AdManager.instance = null;
        ((Map<?, ?>) field(FileProvider.class, "sCache")).clear(); // roots cached from this test's temp dirs
    }

    /**
     * Reads a static field by reflection (get(null)), including private ones; an instance field
     * here would throw.
     */
    static Object field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Permissions are granted before the activity is built because setup() runs create, start and
     * resume, and the gate is checked during that.
     */
    HomeActivity home(String... granted) {
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Advancing the main looper 300 ms lets work the click posted with a delay up to that long
        // run before the test inspects the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void writePng(String path) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG at quality 100 is lossless, so a later decode matches the red 400×300 picture
            // exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // A picked image as the media store gives it: a real file, and a content Uri whose "_data" is its path.
    Uri picked() throws Exception {
        Robolectric.setupContentProvider(Media.class, "test.media");
        String path = new File(app.getFilesDir(), "pick.png").getAbsolutePath();
        writePng(path);
        // Item 1 is used so the provider returns a row; the path is encoded so slashes survive as
        // one query value.
        return Uri.parse("content://test.media/images/1?p=" + Uri.encode(path));
    }

    // The system's answer to a permission request, delivered as Android delivers it.
    static void answer(Activity a, int code, String[] perms, int... results) {
        // Result codes follow PackageManager: 0 is granted and -1 is denied, one per permission in
        // perms.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatching with the "@android:requestPermissions:" prefix routes the result to
        // onRequestPermissionsResult rather than onActivityResult.
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, data);
    }

    // A camera app, and the public directories under external storage as on a device.
    void installCamera() {
        // Points the public directories at external storage, so the capture path lands under
        // Environment.getExternalStorageDirectory() in a "Pictures" folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ComponentName cam = new ComponentName("cam", "cam.Capture");
        // The filter carries CATEGORY_DEFAULT because implicit startActivity and resolveActivity
        // match only activities in that category.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cam, filter);
    }

    /**
     * The picture extra is checked only when a path is given; screens opened without a picture
     * pass null.
     */
    static void assertOpens(Class<?> screen, String picture, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        if (picture != null) assertEquals(picture, started.getStringExtra("picture"));
    }

    // Answers Home's PICK request (1 or 11) with a picked image; returns its path.
    String pickVia(HomeActivity home, int button, int code) throws Exception {
        tap(home, button);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(code, pick.requestCode);
        assertEquals(Intent.ACTION_PICK + " image/*", pick.intent.getAction() + " " + pick.intent.getType());
        Uri uri = picked();
        // Clearing the queue first means the next started activity the caller reads is the one the
        // pick result caused, not the picker itself.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri.getQueryParameter("p");
    }

    @Test
    public void storageGateAsksUntilGrantedThenReplays() {
        HomeActivity home = home();
        // Without storage permission Home closes at once and hands its own launch intent to the
        // gate as "previous_intent".
        assertTrue(home.isFinishing());
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertOpens(RequestPermissionsActivity.class, null, gate);
        assertOpens(HomeActivity.class, null, gate.getParcelableExtra("previous_intent"));

        RequestPermissionsActivity ask = Robolectric.buildActivity(RequestPermissionsActivity.class, gate).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        shadowOf(ask).clearNextStartedActivities();
        // With the rationale flag true a denial counts as a plain refusal, so the gate starts the
        // system request intent again and stays open.
        for (String p : STORAGE) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        answer(ask, 1, STORAGE, 0, -1);
        assertEquals("a denial asks again", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(ask).getNextStartedActivity().getAction());
        assertFalse(ask.isFinishing());

        // The grant must be in place before the answer, since the gate may check the permission
        // state as well as the result array.
        shadowOf(app).grantPermissions(STORAGE);
        answer(ask, 1, STORAGE, 0, 0);
        Intent replay = shadowOf(ask).getNextStartedActivity();
        assertTrue(ask.isFinishing());
        assertOpens(HomeActivity.class, null, replay);
        // The replay intent carries only FLAG_ACTIVITY_NO_ANIMATION, so Home reopens without a
        // transition.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, replay.getFlags());

        // Denied with "don't ask again": the system answers at once, so the wait ends instead of looping.
        shadowOf(app).denyPermissions(STORAGE);
        for (String p : STORAGE) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        ask = Robolectric.buildActivity(RequestPermissionsActivity.class, gate).setup().get();
        shadowOf(ask).clearNextStartedActivities();
        answer(ask, 1, STORAGE, -1, -1);
        // No request is restarted here; the gate finishes and shows the toast instead.
        assertNull(shadowOf(ask).getNextStartedActivity());
        assertTrue(ask.isFinishing());
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickOpensCropOrToastsOnNullPath() throws Exception {
        HomeActivity home = home(STORAGE);
        String path = pickVia(home, R.id.btn_gallery, 1);
        assertOpens(StartCropActivity.class, path, shadowOf(home).getNextStartedActivity());

        // Item 2 has a row but its "_data" is null, which must produce the no_image toast and open
        // nothing.
        shadowOf(home).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.media/images/2")));
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowToast.reset(); // a pick that finds no row
        shadowOf(home).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.media/images/0")));
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void framePickOpensFrameScreen() throws Exception {
        HomeActivity home = home(STORAGE);
        String path = pickVia(home, R.id.btn_frame, 11);
        assertOpens(FrameActivity.class, path, shadowOf(home).getNextStartedActivity());

        // With storage revoked the frame button asks first; once all permissions are granted the
        // answer still starts the picker with code 11.
        shadowOf(app).denyPermissions(STORAGE); // asked first, the picker then still leads to framing
        tap(home, R.id.btn_frame);
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ALL);
        answer(home, ask.requestCode, ask.requestedPermissions, 0, 0);
        assertEquals(11, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cameraCapturesIntoProviderUriThenCrop() throws Exception {
        HomeActivity home = home(ALL);
        tap(home, R.id.btn_camera);
        // Without any activity that handles ACTION_IMAGE_CAPTURE the tap must start nothing rather
        // than fail.
        assertNull("no camera app: nothing starts", shadowOf(home).getNextStartedActivityForResult());

        installCamera();
        tap(home, R.id.btn_camera);
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider, whose authority is the package name
        // plus ".provider".
        assertEquals(app.getPackageName() + ".provider", out.getAuthority());
        String path = home.capturedPhotoPath;
        assertTrue(path.endsWith("Pictures/temp.jpg"));

        writePng(path); // the camera app's photo; the output Uri stands for that file
        // Querying the output Uri after writing the file shows it maps to that file:
        // OpenableColumns.SIZE equals the file's length.
        try (Cursor saved = app.getContentResolver().query(out, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals(new File(path).length(), saved.getLong(saved.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The capture result carries no data intent; Home relies on the path it stored before
        // starting the camera.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertOpens(StartCropActivity.class, path, shadowOf(home).getNextStartedActivity());
    }

    // After the storage gate CAMERA may still be missing: camera and my creations ask, then go on.
    @Test
    public void cameraAndMyCreationsAskForCameraFirst() {
        HomeActivity home = home(STORAGE);
        installCamera();
        tap(home, R.id.btn_camera);
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        // Request codes tell the paths apart: 102 for the camera button and 103 for my creations.
        assertEquals(102, ask.requestCode);
        shadowOf(app).grantPermissions(CAMERA);
        answer(home, 102, ask.requestedPermissions, 0, 0);
        assertEquals(2, shadowOf(home).getNextStartedActivityForResult().requestCode);

        shadowOf(app).denyPermissions(CAMERA);
        tap(home, R.id.btn_mycreation);
        assertEquals(103, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(CAMERA);
        // The granted answer must lead to the screen the button was pressed for,
        // Activity_MyPhotosactivity here.
        answer(home, 103, ask.requestedPermissions, 0, 0);
        assertOpens(Activity_MyPhotosactivity.class, null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myCreationsOpensSavedPhotos() {
        HomeActivity home = home(ALL);
        tap(home, R.id.btn_mycreation);
        assertOpens(Activity_MyPhotosactivity.class, null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsStoreLinkAndCloses() {
        HomeActivity home = home(STORAGE);
        // Clicked without tap() because ShareActivity is checked straight from the queue with no
        // delayed work to wait for.
        home.findViewById(R.id.btn_home).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertOpens(ShareActivity.class, null, open);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        // ShareActivity closes right after starting the chooser, so it is never left on screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void ratingDialogCycleOnBack() {
        // Each press builds a fresh HomeActivity, so the prompt count must carry over between
        // instances. With a count of 3, presses 1 and 4 show the dialog and presses 2 and 3 just
        // finish.
        for (int press = 1; press <= AppConfig.ratingPromptCount + 1; press++) {
            HomeActivity home = home(STORAGE);
            Dialog before = ShadowDialog.getLatestDialog();
            home.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean prompt = press == 1 || press == AppConfig.ratingPromptCount + 1;
            // A dialog counts as shown only if it is new since before the press and is showing.
            assertEquals("press " + press, prompt, dialog != before && dialog.isShowing());
            if (prompt) {
                assertFalse(home.isFinishing());
                dialog.findViewById(R.id.cancel).performClick();
                assertFalse(dialog.isShowing());
            }
            // Every press ends with Home finishing, whether directly or after cancel closes the
            // dialog.
            assertTrue("press " + press, home.isFinishing());
        }
    }

    @Test
    public void ratingOkayOpensStoreThenBackJustFinishes() {
        HomeActivity home = home(STORAGE);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okay).performClick();
        // Okay stores "ratingGiven" in the default preferences, which is what stops later prompts.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ratingGiven", false));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + app.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());

        HomeActivity again = home(STORAGE);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // The latest dialog is still the first one, so the second Home's back press created no new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsNumberRotatesOverNumberOfAds() {
        int n = app.getResources().getInteger(R.integer.number_of_ads);
        // Each new Home advances ADS_NUMBER by one and wraps after n. With n = 3, starts 0, 1, 2
        // and 3 read 2, 3, 1 and 2; looping to n covers the wrap.
        for (int start = 0; start <= n; start++) {
            home(STORAGE);
            int slot = app.getSharedPreferences(app.getString(R.string.app_name), 0).getInt("ADS_NUMBER", 1);
            assertEquals("start " + start, (start + 1) % n + 1, slot);
        }
    }

    // With the interstitial ready each gated path shows it, then its callback opens the same screen.
    @Test
    public void readyInterstitialShownBeforeEachGatedScreen() throws Exception {
        HomeActivity home = home(ALL);
        installCamera();
        Class<?>[] screens = {StartCropActivity.class, FrameActivity.class, StartCropActivity.class, Activity_MyPhotosactivity.class};
        // Paths in order: gallery, frame, camera and my creations, matching the screens array
        // entry by entry.
        for (int i = 0; i < 4; i++) {
            // A fresh ready mark before each path, because showing the ad consumes it.
            UnityAds.markReady(AD);
            String path = i == 0 ? pickVia(home, R.id.btn_gallery, 1) : i == 1 ? pickVia(home, R.id.btn_frame, 11) : null;
            if (i >= 2) tap(home, i == 2 ? R.id.btn_camera : R.id.btn_mycreation);
            if (i == 2) {
                ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
                // Clearing the queue drops the capture intent so only the screen opened after the
                // ad is found below.
                shadowOf(home).clearNextStartedActivities();
                shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
                path = home.capturedPhotoPath;
            }
            Intent next = null;
            // Up to 60 tries of 50 ms (3 s): the real sleep gives time to work off the main
            // thread, and idle runs whatever it posted back, such as the ad callback.
            for (int t = 0; t < 60 && next == null; t++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(home).getNextStartedActivity();
            }
            // The mark being gone shows the interstitial was shown before the screen opened.
            assertFalse("the ad was shown", UnityAds.isReady(AD));
            assertOpens(screens[i], path, next);
        }
    }
}
