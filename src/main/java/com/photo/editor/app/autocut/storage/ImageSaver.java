package com.photo.editor.app.autocut.storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.syvatro.backgroundchanger.changephotobackground.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * Writes bitmap into the app_name folder under the app-specific Downloads directory, the folder
     * the album lists. A null format follows the name's extension: .jpg or .jpeg writes a JPEG,
     * anything else a PNG, and a name without either extension gets ".png" or ".jpg" appended.
     */
    public static File save(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) throws IOException {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), context.getResources().getString(R.string.app_name));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create directory to save image.");
        }
        String lower = name.toLowerCase();
        boolean jpg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        if (format == null) {
            format = jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        }
        if (!jpg && !lower.endsWith(".png")) {
            name += format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png";
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Can't write " + file);
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
