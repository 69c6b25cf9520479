/*
 * Static helpers for logging an exception through Utils.reportException, blending two values with
 * a weight, logging a list's size through android.util.Log, and tinting image and text views from
 * colour resources. Each set* method only forwards to its tint* counterpart.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.shared.code.util.Utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class CrashLogger {

    public static void logException(Exception e, FirebaseCrashlytics reporter) {
        Utils.reportException(e, reporter);
    }

    /**
     * Blends two neighbouring values: left weighted by (one - fraction), plus right, which the
     * caller has already weighted by the fraction.
     */
    public static float lerp(float one, float fraction, float left, float right) {
        // For example, one = 1, fraction = 0.25 and left = 8, with right already weighted as 0.25
        // × 4 = 1, give 8 × 0.75 + 1 = 7.
        return left * (one - fraction) + right;
    }

    /**
     * Appends the list's size to the message and logs it under the tag.
     */
    public static void appendSizeAndLog(List<?> list, StringBuilder builder, String tag) {
        Log.i(tag, builder.append(list.size()).toString());
    }

    public static void tintImage(Context context, int colorRes, ImageView imageView) {
        // setColorFilter with a bare colour uses SRC_ATOP, so the image keeps its shape and alpha
        // but takes the colour.
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static void setIconTint(Context context, int colorRes, ImageView imageView) {
        tintImage(context, colorRes, imageView);
    }

    public static void tintText(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextTint(Context context, int colorRes, TextView textView) {
        tintText(context, colorRes, textView);
    }
}
