/*
 * Application class whose startup only runs BaseApplication's onCreate; defaultValue is zero.
 */
package com.LorroTor.CameraEditor;

import unnamed.BaseApplication;

public class HairStyleApp extends BaseApplication {

    public static final int defaultValue = 0;
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
