/*
 * Does the pixel work of cutting out a picture for both editing views. touch maps a finger into
 * picture coordinates. brush paints erase or restore strokes straight into mask and shown. The
 * lasso path grows over one gesture and is applied later by cut. fill flood-fills similar colours
 * into a fresh mask, and compose rebuilds shown whenever the mask is swapped. record and show move
 * masks in and out of the step list, and draw overlays the lasso and brush ring. load must come
 * first, since every other step uses source and shown.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import app.image.ShareHelper;

/**
 * The cut-out work CropView and EraserView share. The source picture never changes; an ALPHA_8
 * mask marks the cut pixels at 255, and shown is the source less that mask. Modes: 0 none,
 * 1 erase brush, 2 auto, 3 lasso, 4 restore brush. masks holds the mask after each step.
 */
public class CutEngine {

    /**
     * source stays as loaded; mask and shown are mutable and are edited in place by brush and cut.
     */
    public Bitmap source, mask, shown;
    public final ArrayList<Bitmap> masks = new ArrayList<Bitmap>();
    /**
     * offset is in view pixels and is subtracted before mapping. radius, pointer and stroke are in
     * picture pixels, being drawn onto the bitmaps or under the image matrix. threshold is the
     * largest per-channel difference fill accepts.
     */
    public int mode, offset, radius = 20, threshold = 30, pointer, stroke;
    public boolean enabled = true;

    final Path lasso = new Path();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float[] point = new float[2];
    /**
     * The previous touch point in picture coordinates: the start of each brush segment and the
     * spot point() reports. down is true between finger-down and finger-up.
     */
    float lastX, lastY;
    boolean down;

    public CutEngine(Context context) {
        pointer = ShareHelper.dpToPx(context, 15);
        stroke = ShareHelper.dpToPx(context, 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Keeps a copy of bitmap as the source, so the caller may recycle its own, and returns it.
     */
    public Bitmap load(Bitmap bitmap) {
        // An immutable ARGB_8888 copy; shown starts as a mutable copy of it with nothing cut.
        source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        shown = source.copy(Bitmap.Config.ARGB_8888, true);
        return source;
    }

    /**
     * Puts back the mask of step index, or a mask that cuts nothing at -1, and returns shown.
     */
    public Bitmap show(int index) {
        // A copy is taken, so brushing the live mask never changes the stored step.
        mask = index >= 0 ? masks.get(index).copy(Bitmap.Config.ALPHA_8, true)
                : Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);
        return compose();
    }

    /**
     * Redraws shown as the source less the mask.
     */
    public Bitmap compose() {
        Canvas canvas = new Canvas(shown);
        paint.setShader(null);
        // SRC overwrites shown with the source, undoing every earlier cut. DST_OUT then keeps dst
        // times (1 minus mask alpha): alpha 255 removes a pixel, 128 leaves it about half
        // transparent, and 0 keeps it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawBitmap(source, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(mask, 0, 0, paint);
        return shown;
    }

    /**
     * Stores the mask as the step after index, dropping the steps past index, and returns the new
     * index.
     */
    public int record(int index) {
        // Truncates the redo branch first: with five steps and index 2, steps 3 and 4 are dropped,
        // the new mask becomes step 3, and 3 is returned. Index -1 empties the list.
        while (masks.size() > index + 1) {
            masks.remove(masks.size() - 1);
        }
        // An immutable copy, so later painting into mask cannot change the recorded step.
        masks.add(mask.copy(Bitmap.Config.ALPHA_8, false));
        return masks.size() - 1;
    }

    /**
     * Follows a touch on view. The brush point sits offset above the finger. Returns the mode
     * whose stroke, lasso or auto point the touch ended, or -1 while it goes on.
     */
    public int touch(ImageView view, MotionEvent event) {
        point[0] = event.getX();
        // The offset is subtracted in view pixels before the inverse image matrix maps the point
        // into picture pixels, so brush and lasso land under the drawn ring at any zoom.
        point[1] = event.getY() - offset;
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        int done = -1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = true;
                if (mode == 3) {
                    lasso.reset();
                    lasso.moveTo(x, y);
                }
                // Setting the last point to the touch point makes the first brush call a
                // zero-length line, which the round cap draws as a dot.
                lastX = x;
                lastY = y;
                brush(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                brush(x, y);
                if (mode == 3) {
                    lasso.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                down = false;
                brush(x, y);
                if (mode == 3) {
                    lasso.lineTo(x, y);
                    lasso.close();
                }
                // Only finger-up reports a mode; every other action leaves done at -1.
                done = mode;
                break;
        }
        // Kept after every event, so the next segment starts here and point() gives the last
        // touched spot.
        lastX = x;
        lastY = y;
        return done;
    }

    /**
     * The picture point where the last touch was.
     */
    public Point point() {
        // Truncated to whole pixels; fill treats a point outside the picture as nothing to fill.
        return new Point((int) lastX, (int) lastY);
    }

    /**
     * Brushes from the last point to (x, y): the erase brush cuts, the restore brush brings the
     * source back. Other modes leave the pixels alone.
     */
    void brush(float x, float y) {
        if (mode != 1 && mode != 4) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        // The width is twice radius, so radius is the stroke's half-width, matching the ring draw
        // shows for brushes.
        paint.setStrokeWidth(radius * 2);
        paint.setColor(Color.BLACK);
        paint.setShader(null);
        // Erase marks the stroke on the mask and clears it from shown; restore unmarks it and
        // paints the source back.
        paint.setXfermode(mode == 1 ? null : new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // On the ALPHA_8 mask, black with normal blending sets alpha 255, and CLEAR sets it to 0.
        new Canvas(mask).drawLine(lastX, lastY, x, y, paint);
        paint.setXfermode(new PorterDuffXfermode(
                mode == 1 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
        // The shader samples source at the same coordinates, as shown and source are the same
        // size, so restore copies the original pixels back under the stroke.
        paint.setShader(mode == 1 ? null
                : new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(shown).drawLine(lastX, lastY, x, y, paint);
        paint.setShader(null);
    }

    /**
     * Cuts what is inside the closed lasso, or what is outside it when inside is false.
     */
    public void cut(boolean inside) {
        // INVERSE_WINDING fills everything outside the path, so one path serves either side.
        lasso.setFillType(inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setShader(null);
        paint.setXfermode(null);
        // The mask gets the filled area at alpha 255 and the same area is cleared from shown,
        // keeping both in step without a full compose.
        new Canvas(mask).drawPath(lasso, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(shown).drawPath(lasso, paint);
        // Resetting the path and putting back WINDING leaves it ready for the next lasso.
        lasso.reset();
        lasso.setFillType(Path.FillType.WINDING);
    }

    /**
     * Returns a copy of start that also cuts the region joined to seed whose colours are within
     * threshold of the seed's colour on every channel. Runs off the UI thread.
     */
    public Bitmap fill(Bitmap start, Point seed) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = start.copy(Bitmap.Config.ALPHA_8, true);
        // An outside seed returns the unchanged copy, still a new bitmap the caller can swap in.
        if (seed.x < 0 || seed.y < 0 || seed.x >= w || seed.y >= h) {
            return result;
        }
        // Each pixel is pushed at most once, because seen is set on push, so w times h slots
        // always suffice.
        int[] colors = new int[w * h], cut = new int[w * h], stack = new int[w * h];
        boolean[] seen = new boolean[w * h];
        source.getPixels(colors, 0, w, 0, 0, w, h);
        // cut starts as the existing mask, so earlier cuts are kept and the fill only adds to
        // them.
        result.getPixels(cut, 0, w, 0, 0, w, h);
        // Every neighbour is compared with the seed's colour, not with the pixel it was reached
        // from, so the region cannot drift along a gradient.
        int target = colors[seed.y * w + seed.x];
        int top = 0;
        stack[top++] = seed.y * w + seed.x;
        seen[stack[0]] = true;
        while (top > 0) {
            int i = stack[--top];
            // Black sets alpha 255 in the ALPHA_8 result.
            cut[i] = Color.BLACK;
            int x = i % w;
            // Left and right are blocked at the row edges to stop wrapping: with w 4, pixel 3 gets
            // no right neighbour instead of pixel 4 on the next row. Up and down fall outside 0 to
            // w times h minus 1 on the first and last rows and are filtered below.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n] && near(colors[n], target)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        result.setPixels(cut, 0, w, 0, 0, w, h);
        return result;
    }

    boolean near(int a, int b) {
        // All four bytes are compared, alpha included; with threshold 30, a difference of 30 on a
        // channel passes and 31 fails.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >>> shift) & 0xff) - ((b >>> shift) & 0xff)) > threshold) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the lasso line and, while a finger is down, a ring at the brush point.
     */
    public void draw(Canvas canvas, ImageView view, boolean lassoWaiting) {
        if (!enabled || mode == 0) {
            return;
        }
        canvas.save();
        // Concatenating the image matrix lets the path and ring be drawn in picture coordinates;
        // their line widths scale with the zoom as well.
        canvas.concat(view.getImageMatrix());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.RED);
        paint.setShader(null);
        paint.setXfermode(null);
        // The lasso shows while it is drawn and, after finger-up, while it waits for its cut.
        if (mode == 3 && (down || lassoWaiting)) {
            canvas.drawPath(lasso, paint);
        }
        if (down) {
            // Brushes show their own radius; other modes show the fixed pointer ring.
            canvas.drawCircle(lastX, lastY, mode == 1 || mode == 4 ? radius : pointer, paint);
        }
        canvas.restore();
    }
}
