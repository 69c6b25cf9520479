/*
 * Editing view of the manual crop: touches go to a CutEngine, which paints its mask and shown
 * bitmaps, and each finished edit is recorded as an undo step and reported to the two listeners.
 * Brush strokes (modes 1 and 4) are recorded on finger-up. A lasso (mode 3) waits until
 * setInsideCut picks the side. An auto touch (mode 2) starts a ThresholdTask whose flood fill runs
 * off the UI thread and records its step when it returns. applyState shows whatever step
 * currentIndex points at.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The manual crop's editing view. Modes: 0 none (zoom), 1 erase brush, 2 auto, 3 lasso,
 * 4 restore brush. CutEngine does the pixel work.
 */
public class CropView extends ImageView {

    /**
     * Where the last auto removal was touched; the threshold bar runs it again from there.
     */
    public static Point seedPoint;

    public final Context context;
    public final CutEngine engine;
    /**
     * brushSize is the radius handed to the engine on every touch and draw; originalBrushSize
     * keeps the unscaled value given to setRadius.
     */
    public int brushSize, originalBrushSize, pointerRadius, basePointerRadius, strokeWidth;
    public int strokeWidthDp = 2;
    public float scale = 1.0f;
    /**
     * Set while a drawn lasso waits for the inside or outside cut; undo and redo drop it.
     */
    public boolean processing;
    /**
     * Set while a ThresholdTask runs.
     */
    public boolean isProcessing;
    /**
     * Both name the engine's copy of the first bitmap given; getFinalBitmap returns null until it
     * is set.
     */
    public Bitmap sourceBitmap, baseBitmap;
    /**
     * The mask after each step; steps is the same list.
     */
    public final ArrayList<Bitmap> history, steps;
    /**
     * Index into steps of the step now shown; -1 stands for the uncut source, as show(-1) draws
     * it.
     */
    public int currentIndex = -1;
    public UndoRedoListener undoRedoListener;
    public ActionListener actionListener;
    // The mask the last run of auto removals started from; other edits clear it.
    Bitmap fillStart;

    public interface ActionListener {
        /**
         * 0 while a finger draws, 1 when it lifts.
         */
        void onSeekVisibilityChanged(int visibility);

        /**
         * The mode whose edit was just made, or 5 when a lasso waits for its cut.
         */
        void onModeChanged(int mode);
    }

    public interface UndoRedoListener {
        /**
         * Whether redo is possible, and how many steps it can take.
         */
        void onRedoStateChanged(boolean enabled, int count);

        /**
         * Whether undo is possible, and how many steps it can take.
         */
        void onUndoStateChanged(boolean enabled, int count);
    }

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        engine = new CutEngine(context);
        // One list under three names, not copies, so record and the undo and redo counts all see
        // the same steps.
        history = steps = engine.masks;
        // Brush and pointer sizes start from the engine's defaults: radius 20, and 15dp and 2dp
        // converted to pixels.
        brushSize = originalBrushSize = engine.radius;
        pointerRadius = basePointerRadius = engine.pointer;
        strokeWidth = engine.stroke;
        // Static, so it is reset here and a new view does not re-run auto removal from a point
        // touched on an earlier picture.
        seedPoint = null;
    }

    /**
     * The first bitmap becomes the source; any bitmap shows the source with nothing cut until
     * applyState.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only the first call loads; later calls keep the source and the steps and just reset the
        // display to the uncut source.
        if (sourceBitmap == null) {
            sourceBitmap = baseBitmap = engine.load(bitmap);
        }
        fillStart = null;
        super.setImageBitmap(engine.show(-1));
    }

    /**
     * Shows the step at currentIndex.
     */
    public void applyState() {
        fillStart = null;
        super.setImageBitmap(engine.show(currentIndex));
    }

    public Bitmap getFinalBitmap() {
        // A mutable copy, so later edits to shown do not change the bitmap handed out.
        return sourceBitmap == null ? null : engine.shown.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setMODE(int mode) {
        engine.mode = mode;
    }

    public int getOffset() {
        return engine.offset;
    }

    public void setOffset(int offset) {
        engine.offset = offset;
    }

    public void setRadius(int radius) {
        originalBrushSize = radius;
        // Stored divided by scale; with scale 2, radius 40 gives brushSize 20. The engine only
        // picks it up on the next touch or draw.
        brushSize = (int) (radius / scale);
    }

    public void setThreshold(int threshold) {
        engine.threshold = threshold;
    }

    public void setTouchEnabled(boolean enabled) {
        engine.enabled = enabled;
    }

    public void setDrawingEnabled(boolean enabled) {
        engine.enabled = enabled;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    /**
     * Cuts inside or outside the waiting lasso.
     */
    public void setInsideCut(boolean inside) {
        // Does nothing unless a lasso is waiting, so a stray call cannot record a step.
        if (processing) {
            processing = false;
            engine.cut(inside);
            fillStart = null;
            edited(3);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed while editing is off or in mode 0.
        if (!engine.enabled || engine.mode == 0) {
            return false;
        }
        // While a fill runs, touches are swallowed so that no edit lands on a mask the task is
        // about to replace.
        if (isProcessing) {
            return true;
        }
        // Pushed on every event because setRadius only updates the field.
        engine.radius = brushSize;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && actionListener != null) {
            actionListener.onSeekVisibilityChanged(0);
        }
        // done is -1 until finger-up, then the mode that was active.
        int done = engine.touch(this, event);
        if (action == MotionEvent.ACTION_UP && actionListener != null) {
            actionListener.onSeekVisibilityChanged(1);
        }
        if (done == 1 || done == 4) {
            fillStart = null;
            edited(done);
        } else if (done == 3) {
            // No step is recorded yet: the lasso stays drawn, since onDraw passes processing,
            // until setInsideCut cuts and records it.
            processing = true;
            if (actionListener != null) {
                actionListener.onModeChanged(5);
            }
        } else if (done == 2) {
            // seedPoint keeps the picture point of this touch for later re-runs at a new
            // threshold.
            fillStart = null;
            seedPoint = engine.point();
            isProcessing = true;
            new ThresholdTask(seedPoint).execute(new Void[0]);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sizes are copied into the engine before it draws the lasso and brush ring over the
        // picture.
        engine.radius = brushSize;
        engine.pointer = pointerRadius;
        engine.stroke = strokeWidth;
        engine.draw(canvas, this, processing);
    }

    // Records the engine's mask as a new step and tells the listeners.
    void edited(int mode) {
        // record drops any redo steps past currentIndex, so redo is off right after an edit; e.g.
        // three edits leave currentIndex 2, undo count 3 and redo count 0.
        currentIndex = engine.record(currentIndex);
        invalidate();
        if (undoRedoListener != null) {
            undoRedoListener.onUndoStateChanged(true, currentIndex + 1);
            undoRedoListener.onRedoStateChanged(false, steps.size() - (currentIndex + 1));
        }
        if (actionListener != null) {
            actionListener.onModeChanged(mode);
        }
    }

    /**
     * Cuts the colours around seed within the threshold, from the mask the last run of auto
     * removals started from.
     */
    public class ThresholdTask extends AsyncTask<Void, Void, Bitmap> {
        final Point seed;
        Bitmap start;

        public ThresholdTask(Point seed) {
            this.seed = seed;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the start mask is picked here; when fillStart
            // is null the current mask becomes the start and is remembered.
            if (fillStart == null) {
                fillStart = engine.mask;
            }
            start = fillStart;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // fill works on a copy of start, so engine.mask is not touched off the UI thread; a
            // null seed gives no result.
            return seed == null ? null : engine.fill(start, seed);
        }

        @Override
        protected void onPostExecute(Bitmap mask) {
            // Cleared first, so touches resume even when no mask came back.
            isProcessing = false;
            if (mask != null) {
                // Back on the UI thread, the new mask replaces the engine's, shown is rebuilt from
                // it, and the step is recorded as mode 2.
                engine.mask = mask;
                engine.compose();
                edited(2);
            }
        }
    }
}
