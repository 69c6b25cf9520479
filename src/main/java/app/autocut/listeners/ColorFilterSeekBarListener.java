/*
 * Maps the shared adjustment seek bar to a colour filter on the activity's main image, choosing
 * brightness, contrast, saturation, exposure or hue by whichever indicator view on the activity is
 * visible. Every call builds a fresh ColorMatrix that starts as the identity and replaces the
 * image's filter, so effects never stack across moves and each tool restarts from the unfiltered
 * image. Progress 100 is the neutral centre: it becomes an offset of 0, and progress 150 becomes
 * 50. If no indicator is visible, the image keeps its current filter.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

import app.autocut.listeners.adjust.ColorCurves;
import app.util.CrashLogger;

public class ColorFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The activity supplies the indicator views and the image that gets filtered.
     */
    public final RemoveBgActivity activity;

    public ColorFilterSeekBarListener(RemoveBgActivity activity){
        this.activity = activity;
    }

    /**
     * Each branch turns progress into a 4x5 ColorMatrix; the fifth entry of each row is an offset
     * in the 0 to 255 channel range.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Indicators are tested in order, so the first visible one wins.
        if (activity.brightnessIndicator.getVisibility() == View.VISIBLE) {
            // This and the check below give progress - 100 in every case, since progress 100 also
            // gives 0.
            int newProgress = 0;
            if (progress != 100) {
                newProgress = progress - 100;
            }
            ImageView mainImage = activity.mainImage;
            ColorMatrix colorMatrix = new ColorMatrix();
            float filter = ColorCurves.interpolate(newProgress, 100f);
            if (filter != 0) {
                float value = filter;
                // Adds the curve value to red, green and blue alike and leaves alpha unchanged, so
                // a value of 40 lifts channel 100 to 140.
                colorMatrix.postConcat(new ColorMatrix(new float[]{
                        1f, 0, 0, 0, value,
                        0, 1f, 0, 0, value,
                        0, 0, 1f, 0, value,
                        0, 0, 0, 1f, 0,
                        0, 0, 0, 0, 1f
                }));
            }
            mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        } else if (activity.contrastIndicator.getVisibility() == View.VISIBLE) {
            int newProgress = 0;
            if (progress != 100) {
                newProgress = progress - 100;
            }
            ImageView mainImage = activity.mainImage;
            ColorMatrix colorMatrix2 = new ColorMatrix();
            // The int cast drops the fraction, so filter is always a whole number here.
            float filter = (int) ColorCurves.interpolate(newProgress, 90f);
            if (filter != 0) {
                float value2;

                if (filter < 0) {
                    // Negative values scale linearly: a filter of -50 gives -0.5.
                    value2 = filter / 100f;
                } else {
                    float fraction = filter % 1;
                    if (fraction == 0) {
                        // Positive values are looked up in the coefficient table at the filter's
                        // integer index.
                        value2 = (float) ColorCurves.coefficients[(int) filter];
                    } else {
                        // Blend between the neighbouring curve coefficients
                        double[] coeff = ColorCurves.coefficients;
                        int index = (int) filter;
                        double left = coeff[index];
                        float right = (float) coeff[index + 1] * fraction;
                        value2 = CrashLogger.lerp(1.0f, fraction, (float) left, right);
                    }
                }

                // Scale is 1 + value2 and the offset is -127.5 * value2, which keeps 127.5 fixed.
                // With value2 -0.5 the scale is 0.5 and the offset 63.75, so black maps to 63.75
                // and white to 191.25.
                float currentContrast = 255 * value2 + 255;
                float currentScale = (currentContrast / 255);
                float diff = (255 - currentContrast) * 0.5f;
                colorMatrix2.postConcat(new ColorMatrix(new float[]{
                        currentScale, 0, 0, 0, diff,
                        0, currentScale, 0, 0, diff,
                        0, 0, currentScale, 0, diff,
                        0, 0, 0, 1f, 0,
                        0, 0, 0, 0, 1f
                }));
            }
            mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix2));

        } else if (activity.saturationIndicator.getVisibility() == View.VISIBLE) {
            int newProgress = 0;
            if (progress != 100) {
                newProgress = progress - 100;
            }
            ImageView mainImage = activity.mainImage;
            ColorMatrix colorMatrix3 = new ColorMatrix();
            float filter = ColorCurves.interpolate(newProgress, 100f);
            if (filter != 0) {
                float val2 = filter;
                // Raising saturation is tripled relative to lowering it, so +50 acts like +150.
                if (filter > 0) {
                    val2 *= 3;
                }
                // A filter of -100 gives final2 0, which makes all three rows equal to the weights
                // 0.3086, 0.6094 and 0.0820, giving greyscale. A filter of 0 gives final2 1 and
                // would be the identity, which is why that case is skipped.
                float final2 = 1 + (val2 / 100);
                float rb = (1 - final2) * 0.3086f;
                float rg = (1 - final2) * 0.6094f;
                float rx = (1 - final2) * 0.0820f;
                colorMatrix3.postConcat(new ColorMatrix(new float[]{
                        rb + final2, rg, rx, 0, 0,
                        rb, rg + final2, rx, 0, 0,
                        rb, rg, rx + final2, 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1f
                }));

            }
            mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix3));

        } else if (activity.exposureIndicator.getVisibility() == View.VISIBLE) {
            int newProgress = 0;
            if (progress != 100) {
                newProgress = progress - 100;
            }
            ImageView mainImage = activity.mainImage;
            // Exposure uses the raw offset with no curve.
            float value = newProgress;
            ColorMatrix colorMatrix4 = new ColorMatrix();
            Log.v("asd", "value: " + value);
            // The +120 shift makes the neutral position a multiplier of 1.2 rather than 1.
            // Progress 0 gives 20, a multiplier of 0.2.
            value = 120 + value;
            Log.v("asd", "value: " + value);
            if (value != 0) {
                // The multiplier scales only red, green and blue, with no offset.
                float final3 = value / 100;
                colorMatrix4.postConcat(new ColorMatrix(new float[]{
                        final3, 0, 0, 0, 0,
                        0, final3, 0, 0, 0,
                        0, 0, final3, 0, 0,
                        0, 0, 0, 1, 0,
                }));

            }

            mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix4));

        } else if (activity.hueIndicator.getVisibility() == View.VISIBLE) {
            int newProgress = 0;
            if (progress != 100) {
                newProgress = progress - 100;
            }
            ImageView mainImage = activity.mainImage;
            ColorMatrix colorMatrix5 = new ColorMatrix();

            float hue = ColorCurves.interpolate(newProgress, 120f);

            // Maps the curve value to radians, so a value of 60 becomes π/2 and a value of 120
            // becomes π.
            float final4 = hue / 120 * (float) Math.PI;
            if (final4 != 0) {
                float cosVal = (float) Math.cos(final4);
                float sinVal = (float) Math.sin(final4);
                float lumB = 0.213f;
                float lumG = 0.715f;
                float lumR = 0.072f;
                // Rotates hue about the grey axis, mixing the identity with the three weights by
                // the cosine and sine of the angle. At angle 0 this would reduce to the identity,
                // so that case is skipped.
                colorMatrix5.postConcat(new ColorMatrix(new float[]{
                        lumB + cosVal * (1 - lumB) + sinVal * (-lumB), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumR + cosVal * (-lumR) + sinVal * (1 - lumR), 0, 0,
                        lumB + cosVal * (-lumB) + sinVal * 0.143f, lumG + cosVal * (1 - lumG) + sinVal * 0.140f, lumR + cosVal * (-lumR) + sinVal * (-0.283f), 0, 0,
                        lumB + cosVal * (-lumB) + sinVal * (-(1 - lumB)), lumG + cosVal * (-lumG) + sinVal * lumG, lumR + cosVal * (1 - lumR) + sinVal * lumR, 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1
                }));

            }
            mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix5));
        }
    }


    /**
     * Required by the listener interface; filters change only from onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
