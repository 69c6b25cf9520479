/*
 * Keeps one bitmap in a static field that any screen can read or replace, and gives two helpers
 * for a picked image Uri: finding its file path with a MediaStore query, and decoding it scaled to
 * fit a box through ShareHelper.
 */
package app.autocut.listeners.shared;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.image.ShareHelper;

/**
 * Keeps the cut-out bitmap that the screens hand on to each other.
 */
public class SharedBitmapHolder {
    public static Bitmap bitmap;

    /**
     * The file path behind a picked image. When the provider has no path column, the Uri's own
     * path stands in for it.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            // The query asks only for the DATA column, so column 0 below is that path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query is only printed: path stays null, and the Uri's own path is returned
            // instead.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path != null ? path : uri.getPath();
    }

    /**
     * Decodes the picked image scaled to fit width x height, or null when it cannot be read.
     */
    public static Bitmap cropBitmap(Context context, Uri uri, int width, int height) {
        try {
            // A failed open and a null decode both end in the catch and return null, since
            // scaleBitmap then dereferences the null bitmap.
            return ShareHelper.scaleBitmap(ShareHelper.loadBitmap(uri, context), width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
