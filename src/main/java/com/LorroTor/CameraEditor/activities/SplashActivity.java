/*
 * Shows the splash layout, starts the ad manager, then waits on a background thread before closing
 * itself and opening HomeActivity. The wait is five seconds with an active network and one second
 * without. The thread posts the navigation back to the UI thread, and back press ends the whole
 * process.
 */
package com.LorroTor.CameraEditor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;

import com.LorroTor.CameraEditor.R;

import unnamed.AdManager;
import unnamed.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        AdManager.getInstance().initialize(this);

        LaunchThread st = new LaunchThread();

        st.start();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public class LaunchThread extends Thread {

        public class NavigateRunnable implements Runnable {
            public void run() {
                finish();
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            }
        }

        public void run() {
            try {
                ConnectivityManager cm =
                        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, and the check below
                // treats that as offline.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                if (isConnected)
                    Thread.sleep(5000);
                else
                    Thread.sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }finally {
                // Because this is in finally, navigation happens even if the sleep is interrupted.
                // It runs on the UI thread so that finish and startActivity are called from there.
                runOnUiThread(new NavigateRunnable());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        // The window is set to 32-bit RGBA to match the splash content.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onBackPressed() {
        finish();
        // System.exit ends the process right after finish, so the pending launch thread never
        // opens HomeActivity.
        System.exit(0);
    }
}
