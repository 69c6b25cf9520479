// Stand-in for HMS ML Kit's segmentation analyzer: clears the plain background around the subject.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

/**
 * The background is the pixels reached from the frame's border through colours close to the
 * border's average colour; they become transparent and the rest is the foreground.
 */
public class MLImageSegmentationAnalyzer {
    /** Largest summed channel difference from the border colour that still counts as background. */
    static final int TOLERANCE = 96;

    /**
     * Segments by colour from the border on the main looper, while HMS ML Kit runs a trained
     * model. A subject close to the border's colour is cleared with the background, and a
     * background far from its own average stays opaque.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(() -> new MLImageSegmentation(foreground(frame)));
    }

    static Bitmap foreground(MLFrame frame) {
        Bitmap bitmap = frame == null ? null : frame.getBitmap();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            throw new IllegalArgumentException("The frame has no picture to segment");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Average colour of the border pixels.
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                r += Color.red(pixels[i]);
                g += Color.green(pixels[i]);
                b += Color.blue(pixels[i]);
                n++;
            }
        }
        int border = Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));

        // Flood fill from the border through close colours.
        boolean[] background = new boolean[pixels.length];
        int[] queue = new int[pixels.length];
        int head = 0, tail = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && close(pixels[i], border)) {
                background[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !background[j] && close(pixels[j], border)) {
                    background[j] = true;
                    queue[tail++] = j;
                }
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            if (background[i]) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    static boolean close(int colour, int border) {
        return Math.abs(Color.red(colour) - Color.red(border))
                + Math.abs(Color.green(colour) - Color.green(border))
                + Math.abs(Color.blue(colour) - Color.blue(border)) <= TOLERANCE;
    }
}
