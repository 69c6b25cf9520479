/*
 * Static helpers that resolve the image folder and delete or save PNG files in it. Below API 29
 * the folder is the shared external storage root plus a string resource; from API 29 it is the
 * app-specific Pictures folder.
 */
package app.photo.background.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.syvatro.backgroundchanger.changephotobackground.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFileHelper {

    public static void deleteImage(Context context, String fileName) {
        // Uses the same folder that saveBitmap writes to, so names passed in must match the saved
        // imageName.
        File file = new File(getSaveDirectory(context) + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getSaveDirectory(Context context) {
        if (Build.VERSION.SDK_INT < 29) {
            return Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + context.getResources().getString(R.string.directory);
        } else {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
    }

    /**
     * Does nothing for a null bitmap; an existing file with the same name is overwritten.
     */
    public static void saveBitmap(Context context,
                                  Bitmap bitmap, String imageName) {
        if (bitmap == null) {
            return;
        }
        String url;
        // Repeats the choice made in getSaveDirectory; both must change together.
        if (Build.VERSION.SDK_INT < 29) {
            url = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + context.getResources().getString(R.string.directory);
        } else {
            url = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        File file = new File(url);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file, imageName);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream is released even after a failed write;
            // close errors are swallowed.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
            }

        }
    }
}
