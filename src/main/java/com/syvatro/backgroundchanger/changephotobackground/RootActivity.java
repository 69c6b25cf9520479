/*
 * Base activity that checks the runtime permissions this app needs for the running Android version
 * and asks for any that are missing. A caller of ensurePermissions gets false while a request is
 * pending, so it has to act again once the user has answered. The answer comes back to
 * onRequestPermissionsResult under request code 1, which opens this app's system settings page
 * when the first permission was refused.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

public class RootActivity extends Activity {

    public ArrayList<String> imagePaths;
    

    /**
     * Checked on API 23 to 32, where shared storage still uses the storage write permission.
     */
    public static String[] legacyPermissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    };
    /**
     * Checked from API 33 on, where READ_MEDIA_IMAGES replaces the storage permission for images.
     */
    public static String[] mediaPermissions = {
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.CAMERA"
    };

    // Requests any missing permissions; returns true only when nothing is missing.
    public boolean ensurePermissions() {
        boolean granted;
        try {
            // Below API 23, permissions are granted at install time, so the method skips every
            // check and returns true.
            if (Build.VERSION.SDK_INT >= 23) {
                ArrayList<String> missing = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= 33) {
                    for (int i = 0; i < mediaPermissions.length; i++) {
                        String permission = mediaPermissions[i];
                        // Anything but PERMISSION_GRANTED counts as missing.
                        if (getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(permission);
                        }
                    }
                } else {
                    for (int i = 0; i < legacyPermissions.length; i++) {
                        String permission = legacyPermissions[i];
                        if (getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(permission);
                        }
                    }
                }
                if (!missing.isEmpty()) {
                    // Request code 1 must match the check in onRequestPermissionsResult. The early
                    // false stops the caller from continuing before the user has answered.
                    requestPermissions(missing.toArray(new String[missing.size()]), 1);
                    return false;
                }
            }
            granted = true;
        } catch (Exception e) {
            // Any exception from the checks or the request makes the method report false instead
            // of crashing.
            Log.e("permissionError-->>", e.toString());
            granted = false;
        }
        return granted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Opens the app's settings screen when the first requested permission was not granted.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        // Only the first result is inspected. An empty array, which Android delivers when the
        // request is interrupted, also opens the settings page.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" URI with this app's name selects its own details page.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
