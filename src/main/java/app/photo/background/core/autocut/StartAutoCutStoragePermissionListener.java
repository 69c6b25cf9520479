package app.photo.background.core.autocut;

import android.content.Intent;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;

import java.util.List;

/**
 * Answer to the request for the storage permissions (before API 33): with all granted the gallery opens, and
 * StartAutoCutActivity.onActivityResult takes the pick under request code 3.
 */
public class StartAutoCutStoragePermissionListener implements MultiplePermissionsListener {
    public final StartAutoCutActivity activity;

    public StartAutoCutStoragePermissionListener(StartAutoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            activity.startActivityForResult(intent, 3);
        } else {
            Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
