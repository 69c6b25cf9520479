/*
 * Static bitmap and sharing helpers for the image screens, keeping no state. They convert dp to
 * pixels, decode a resource or a content Uri, scale to fit a box, mask a picture with a cut-out,
 * stamp a logo on it, and send a saved file to another app. Each bitmap method returns a new
 * bitmap, and only loadScaledBitmap recycles what it decoded. SharedBitmapHolder.cropBitmap chains
 * loadBitmap into scaleBitmap.
 */
package app.image;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShareHelper {

    public static int dpToPx(Context context, float dp) {
        // applyDimension returns a float, and the cast truncates it: 6 dp at density 2.625 is
        // 15.75, which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Decodes the drawable resource stretched to exactly width x height.
     */
    public static Bitmap loadScaledBitmap(Context context, int res, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), res);
        if (source == null) {
            return null;
        }
        // createScaledBitmap hands back the source object itself when the size already matches, so
        // recycling without this identity check would destroy the result.
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    /**
     * Nothing is left to free: loadScaledBitmap recycles the full-size decode itself.
     */
    public static void releaseDrawable(Context context, int res) {
    }

    /**
     * Decodes the image at its full size; null when the data is no image.
     */
    public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            // The resolver can return a null stream, and this turns it into an IOException so
            // callers handle one kind of failure.
            throw new IOException("cannot open " + uri);
        }
        try {
            // The finally closes the stream whether decoding succeeds, returns null or throws.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio. For example,
     * 1000x800 in 500x500 gives 500x400.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes the bitmap fit both ways: 500/1000 = 0.5 and 500/800 = 0.625
        // give 0.5. Each side is then rounded and kept at least 1 px, because createScaledBitmap
        // rejects a zero size.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The original's pixels where the cut-out is opaque and transparency elsewhere, at the
     * original's full size; the callers scale the cut-out to that size first.
     */
    public static Bitmap composeImage(Bitmap original, Bitmap cutout) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The original is drawn first, as the destination. DST_IN then scales each destination
        // pixel by the cut-out's alpha at that spot, so opaque cut-out pixels keep the original
        // and transparent ones clear it.
        canvas.drawBitmap(original, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(cutout, 0, 0, paint);
        return result;
    }

    /**
     * A copy of the picture with the logo drawn onto its bottom-right corner.
     */
    public static Bitmap mergeBitmaps(Bitmap picture, Bitmap logo) {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        // The logo's top-left corner is placed so that its bottom-right corner meets the
        // picture's. A 1000x800 picture with a 200x100 logo puts it at (800, 700).
        new Canvas(result).drawBitmap(logo, result.getWidth() - logo.getWidth(),
                result.getHeight() - logo.getHeight(), null);
        return result;
    }

    /**
     * Sends the image through the app's FileProvider: to the named package, or through a
     * chooser when the name is empty or that app cannot take it.
     */
    public static void shareFile(String path, Context context, String packageName) {
        // The authority is the app's package name plus ".provider", and it has to match the
        // FileProvider the app declares. getUriForFile throws for a file outside that provider's
        // configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!packageName.isEmpty()) {
            try {
                // The package is set on a copy, so the chooser below still gets the unrestricted
                // intent when the app is missing.
                context.startActivity(new Intent(intent).setPackage(packageName));
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The read grant is also added to the chooser intent that wraps the original.
        context.startActivity(Intent.createChooser(intent, null)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
