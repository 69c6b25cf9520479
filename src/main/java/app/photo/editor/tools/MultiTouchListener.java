/*
 * A touch listener that moves a view. On each event it maps the first two pointers through the
 * view's matrix into the parent's frame and compares them with the positions saved from the
 * previous event. One finger applies the difference as translation; two fingers go through pinch
 * for scale, rotation and midpoint movement. Between events it keeps only the saved positions, how
 * many there were, and whether this gesture changed the scale. When the finger count changes, one
 * event only records positions, so the view does not jump.
 */
package app.photo.editor.tools;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.ads.NormalizedPoint;

/**
 * Drags the touched view with one finger; two fingers also pinch-scale it (never below
 * minimumScale) and rotate it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * When this is false, onTouch returns false and changes no state, so the events pass on to
     * other handlers.
     */
    public boolean enabled = true;
    /**
     * This is the lower bound for pinch scaling; there is no upper bound.
     */
    public float minimumScale = 0.5f;
    public ScaleCallback scaleCallback;

    // Finger positions in the parent's frame at the last event, and how many there were.
    private final float[] last = new float[4];
    private int lastCount;
    private boolean scaled;

    public interface ScaleCallback {
        /**
         * Called when a pinch that changed the scale ends.
         */
        void onScaled();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        // Positions go through the view's own transform, so they stay fixed while it moves.
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[4];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        Matrix matrix = view.getMatrix();
        matrix.mapPoints(points);

        int action = event.getActionMasked();
        // A move is applied only when the finger count matches the saved one. After a finger
        // lands, the first event just records the positions.
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + points[0] - last[0]);
                view.setTranslationY(view.getTranslationY() + points[1] - last[1]);
            } else {
                pinch(view, points);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP) {
            // The lifted finger is still in this event; the next move starts afresh.
            lastCount = 0;
            // This fires once when the gesture ends, and only if some pinch really changed the
            // scale.
            if (scaled && scaleCallback != null) {
                scaleCallback.onScaled();
            }
            scaled = false;
        } else {
            lastCount = count;
            System.arraycopy(points, 0, last, 0, 4);
        }
        return true;
    }

    private void pinch(View view, float[] points) {
        NormalizedPoint before = vector(last);
        NormalizedPoint now = vector(points);
        if (before.length() == 0 || now.length() == 0) {
            return;
        }
        // Scale follows the ratio of the finger distances: fingers 100 px apart that move to 150
        // px give a factor of 1.5.
        float factor = now.length() / before.length();
        before.normalize();
        now.normalize();
        // Signed angle between the two finger vectors, from their cross and dot products.
        float degrees = (float) Math.toDegrees(Math.atan2(
                before.x * now.y - before.y * now.x, before.x * now.x + before.y * now.y));

        // Because of the clamp, shrinking below minimumScale is ignored while rotation and
        // movement still apply. An unchanged scale leaves the scaled flag as it was.
        float scale = Math.max(minimumScale, view.getScaleX() * factor);
        if (scale != view.getScaleX()) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            scaled = true;
        }
        view.setRotation(view.getRotation() + degrees);
        // The view moves by how far the midpoint of the two fingers moved.
        view.setTranslationX(view.getTranslationX() + (points[0] + points[2] - last[0] - last[2]) / 2);
        view.setTranslationY(view.getTranslationY() + (points[1] + points[3] - last[1] - last[3]) / 2);
    }

    /**
     * Returns the vector from the first finger to the second.
     */
    private static NormalizedPoint vector(float[] points) {
        NormalizedPoint vector = new NormalizedPoint();
        vector.set(points[2] - points[0], points[3] - points[1]);
        return vector;
    }
}
