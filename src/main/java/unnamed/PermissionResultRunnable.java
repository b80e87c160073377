/*
 * Answers a permission request at once with every entry set to PERMISSION_GRANTED. It passes the
 * same request code and permission array straight to the home screen's result handler.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.LorroTor.CameraEditor.activities.HomeActivity;

import java.util.Arrays;

/**
 * Below API 23 permissions are granted at install time: reports them all granted to the activity.
 */
public class PermissionResultRunnable implements Runnable {

    public final String[] permissions;
    public final HomeActivity activity;
    public final int requestCode;

    public PermissionResultRunnable(String[] permissions, HomeActivity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void run() {
        // One result per permission, so the two arrays line up index by index as the result
        // callback expects.
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
