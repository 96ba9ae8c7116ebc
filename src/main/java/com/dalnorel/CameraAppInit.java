package com.dalnorel;

import android.content.Context;

/**
 * Start-up of this camera and layout module, called by the Application.
 */
public class CameraAppInit {
    public static void init(Context context) {
        AppInit.init(context);
    }
}
