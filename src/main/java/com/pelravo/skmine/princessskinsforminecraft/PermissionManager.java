/*
 * Asks the system for write access to external storage; the answer returns to the activity's
 * onRequestPermissionsResult with request code 1, WRITE_EXTERNAL_REQUEST.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionManager {

    public static final int WRITE_EXTERNAL_REQUEST = 1;

    public static void writeExternalPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_REQUEST);
    }
}
