package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

public class RootActivity extends Activity {

    public ArrayList<String> permissionList;
    

    /**
     * Used below API 33, where writing to shared storage needs WRITE_EXTERNAL_STORAGE.
     */
    public static String[] legacyPermissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    };
    /**
     * Used from API 33 on, where image access is requested with READ_MEDIA_IMAGES instead.
     */
    public static String[] mediaPermissions = {
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.CAMERA"
    };

    // Requests any missing permissions; returns true only when nothing is missing.
    public boolean ensurePermissions() {
        boolean z;
        try {
            // Below API 23, permissions are granted at install, so this returns true without
            // asking.
            if (Build.VERSION.SDK_INT >= 23) {
                ArrayList arrayList = new ArrayList();
                if (Build.VERSION.SDK_INT >= 33) {
                    for (int i = 0; i < mediaPermissions.length; i++) {
                        String str = mediaPermissions[i];
                        // A result of 0 is PERMISSION_GRANTED; any other value counts as missing.
                        if (getApplication().checkSelfPermission(str) != 0) {
                            arrayList.add(str);
                        }
                    }
                } else {
                    for (int i2 = 0; i2 < legacyPermissions.length; i2++) {
                        String str2 = legacyPermissions[i2];
                        if (getApplication().checkSelfPermission(str2) != 0) {
                            arrayList.add(str2);
                        }
                    }
                }
                if (!arrayList.isEmpty()) {
                    // Request code 1 must match the check in onRequestPermissionsResult.
                    requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), 1);
                    return false;
                }
            }
            z = true;
        } catch (Exception e) {
            // Any failure counts as not granted, so callers do not go on.
            Log.e("permissionError-->>", e.toString());
            z = false;
        }
        return z;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Opens the app's settings screen when the first requested permission was not granted.
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != 1) {
            return;
        }
        // An empty result array, as when the request is interrupted, also leads to the settings
        // screen.
        if (iArr.length <= 0 || iArr[0] != 0) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
