/*
 * Builds an ACTION_SEND intent of type text/plain whose text is the store address ending in this
 * package's name, and calls finish() right after startActivity, so only the system chooser stays
 * on screen.
 */
package com.LorroTor.CameraEditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares the app's store link through a chooser, then closes.
 */
public class ShareActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, null));
        finish();
    }
}
