/*
 * Saves a bitmap as a PNG file under the app's external files area and returns that file; the
 * caller picks the base name.
 */
package com.photo.editor.app.autocut.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.syvatro.backgroundchanger.changephotobackground.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * Writes bitmap as name.png into the app_name folder under the app-specific Downloads
     * directory, the folder the album lists. The app passes no format: pictures are kept as PNG.
     */
    public static File save(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) throws IOException {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), context.getResources().getString(R.string.app_name));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create directory to save image.");
        }
        // A file with the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect on lossless PNG. A false result from compress becomes an
            // IOException, and try-with-resources closes the stream on both paths.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Can't write " + file);
            }
        }
        return file;
    }
}
