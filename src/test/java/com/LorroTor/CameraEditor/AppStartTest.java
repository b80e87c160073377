/*
 * Under Robolectric, checks the app's startup. The application object must be HairStyleApp, and
 * the manifest's launcher activity must open HomeActivity after its delay and then finish itself.
 * Home must then show its five main buttons and stay open. Storage and camera permissions are
 * granted up front, so startup runs as if the user had already allowed them.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.LorroTor.CameraEditor.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android's way in (the application, then the manifest's launcher), ending on Home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithItsFiveButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HairStyleApp);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // The launcher is found by resolving a MAIN/LAUNCHER intent for this package, so the test
        // follows whatever class the manifest names rather than a fixed one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull(info);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = null;
        // Polls at most 100 times, 100 ms apart, which is about ten seconds in all. Each round
        // idles the main looper so posted work runs before the check.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen after its delay", next);
        assertTrue("the splash leaves the back stack", splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the very intent the splash sent, so any extras it carries reach it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        for (int id : new int[]{R.id.btn_home, R.id.btn_camera, R.id.btn_gallery, R.id.btn_frame, R.id.btn_mycreation}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(!home.isFinishing());
    }
}
