package com.LorroTor.CameraEditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Trace;
import android.widget.Toast;

/**
 * Asks for external-storage read and write access, repeating the request until all are granted,
 * then replays the intent it was given; it gives up once the system will not ask again.
 */
public class RequestPermissionsActivity extends Activity {

    public static String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public Intent previousIntent;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This requires a "previous_intent" extra, since an intent with no extras throws here.
        previousIntent = (Intent) getIntent().getExtras().get("previous_intent");
        Trace.beginSection("requestPermissions");
        requestPermissions(requiredPermissions, 1);
        Trace.endSection();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request comes back with empty arrays: nothing was granted.
        boolean hasPermission = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        if (hasPermission) {
            // The replayed screen opens without an animation, which pairs with the zero transition
            // below.
            previousIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(previousIntent);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // On a denial the request repeats, so the user stays here until everything is granted;
        // a permission that the system will no longer ask for ends the wait instead.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permission)) {
                Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        Trace.beginSection("requestPermissions");
        requestPermissions(requiredPermissions, 1);
        Trace.endSection();
    }
}
