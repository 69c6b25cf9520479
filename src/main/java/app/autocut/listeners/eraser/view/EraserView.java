/*
 * Editing view of the eraser screen, working like CropView on a CutEngine of its own. Finger-up
 * after a brush stroke records a step. A drawn lasso waits for setCutInside. An auto touch starts
 * a MaskTask that flood-fills off the UI thread behind a progress dialog. Every recorded step goes
 * through edited, which updates the undo and redo counts and reports the mode; refreshPreview
 * shows whatever step historyIndex points at.
 */
package app.autocut.listeners.eraser.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syvatro.backgroundchanger.changephotobackground.R;

import java.util.ArrayList;

import app.ads.CutEngine;

/**
 * The eraser screen's editing view, with the same modes as CropView: 0 none (zoom), 1 erase
 * brush, 2 auto, 3 lasso, 4 restore brush. CutEngine does the pixel work.
 */
public class EraserView extends ImageView {

    /**
     * The mask the last run of auto removals started from; the threshold bar runs it again from
     * there. Other edits clear it.
     */
    public static Bitmap maskBitmap;

    public final CutEngine engine;
    /**
     * Set while a drawn lasso waits for the inside or outside cut; undo and redo drop it.
     */
    public boolean isBusy;
    /**
     * Set while a MaskTask runs.
     */
    public boolean processing;
    /**
     * Both name the engine's copy of the first bitmap; getFinalBitmap returns null until it is
     * set.
     */
    public Bitmap sourceBitmap, baseBitmap;
    /**
     * The mask after each step; maskStack is the same list.
     */
    public final ArrayList<Bitmap> history, maskStack;
    /**
     * -1 stands for the uncut source, which show(-1) draws.
     */
    public int historyIndex = -1;
    public UndoRedoListener stateListener;
    public ActionListener actionListener;
    public ProgressDialog progressDialog;
    // Where the last auto removal was touched.
    Point seed;

    public interface ActionListener {
        /**
         * The mode whose edit was just made, or 5 when a lasso waits for its cut.
         */
        void onActionPerformed(int mode);
    }

    public interface UndoRedoListener {
        void onUndoStateChanged(boolean enabled, int count);

        void onRedoStateChanged(boolean enabled, int count);
    }

    public EraserView(Context context) {
        this(context, null);
    }

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        engine = new CutEngine(context);
        // One list under three names, so record and the undo and redo counts see the same steps.
        history = maskStack = engine.masks;
        // Static, so a new view clears a start mask left by an earlier one.
        maskBitmap = null;
    }

    /**
     * The first bitmap becomes the source; any bitmap shows the source with nothing cut until
     * refreshPreview.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only the first call loads; later calls keep the source and the steps and reset the
        // display to the uncut source.
        if (sourceBitmap == null) {
            sourceBitmap = baseBitmap = engine.load(bitmap);
        }
        maskBitmap = null;
        super.setImageBitmap(engine.show(-1));
    }

    /**
     * Shows the step at historyIndex.
     */
    public void refreshPreview() {
        maskBitmap = null;
        super.setImageBitmap(engine.show(historyIndex));
    }

    public Bitmap getFinalBitmap() {
        // A mutable copy, so later edits to shown do not reach the bitmap handed out.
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
        // Applied straight to the engine, unlike CropView's size divided by scale.
        engine.radius = radius;
    }

    public void setThreshold(int threshold) {
        engine.threshold = threshold;
    }

    public void setTouchEnabled(boolean enabled) {
        engine.enabled = enabled;
    }

    public void enableTouch(boolean enabled) {
        engine.enabled = enabled;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        stateListener = listener;
    }

    /**
     * Cuts inside or outside the waiting lasso.
     */
    public void setCutInside(boolean inside) {
        // Does nothing unless a lasso is waiting, so no step is recorded by a stray call.
        if (isBusy) {
            isBusy = false;
            engine.cut(inside);
            maskBitmap = null;
            edited(3);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed while editing is off or in mode 0.
        if (!engine.enabled || engine.mode == 0) {
            return false;
        }
        // Touches are swallowed during a fill so that no edit lands on a mask about to be
        // replaced.
        if (processing) {
            return true;
        }
        int done = engine.touch(this, event);
        if (done == 1 || done == 4) {
            maskBitmap = null;
            edited(done);
        } else if (done == 3) {
            // No step yet; the lasso stays drawn through onDraw until setCutInside cuts and
            // records it.
            isBusy = true;
            if (actionListener != null) {
                actionListener.onActionPerformed(5);
            }
        } else if (done == 2) {
            maskBitmap = null;
            seed = engine.point();
            processing = true;
            // null makes the task start from the current mask and remember it in maskBitmap.
            new MaskTask(null).execute(new Void[0]);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        engine.draw(canvas, this, isBusy);
    }

    // Records the engine's mask as a new step and tells the listeners.
    void edited(int mode) {
        // record drops steps past historyIndex, so redo is off after an edit; e.g. after two edits
        // historyIndex is 1, the undo count 2 and the redo count 0.
        historyIndex = engine.record(historyIndex);
        invalidate();
        if (stateListener != null) {
            stateListener.onUndoStateChanged(true, historyIndex + 1);
            stateListener.onRedoStateChanged(false, maskStack.size() - (historyIndex + 1));
        }
        if (actionListener != null) {
            actionListener.onActionPerformed(mode);
        }
    }

    /**
     * Cuts the colours around the last auto point within the threshold, starting from start, or
     * from the current mask when start is null.
     */
    public class MaskTask extends AsyncTask<Void, Void, Bitmap> {
        Bitmap start;

        public MaskTask(Bitmap start) {
            this.start = start;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the start mask is picked and the dialog shown
            // before the fill begins.
            if (start == null) {
                start = maskBitmap = engine.mask;
            }
            progressDialog = ProgressDialog.show(getContext(), "",
                    getContext().getString(R.string.Processing_image), true);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // fill works on a copy of start, so the live mask is not touched off the UI thread; no
            // seed means no result.
            return seed == null ? null : engine.fill(start, seed);
        }

        @Override
        protected void onPostExecute(Bitmap mask) {
            // Cleared, and the dialog dismissed, before the check, so the view is usable again
            // even when no mask came back.
            processing = false;
            progressDialog.dismiss();
            if (mask != null) {
                // The new mask replaces the engine's, shown is rebuilt from it, and the step is
                // recorded as mode 2.
                engine.mask = mask;
                engine.compose();
                edited(2);
            }
        }
    }
}
