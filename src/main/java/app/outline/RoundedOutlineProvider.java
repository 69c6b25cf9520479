/*
 * Gives the rounded frame layout a rounded-rectangle outline sized to that layout.
 */
package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final RoundedFrameLayout layout;

    public RoundedOutlineProvider(RoundedFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void getOutline(final View view, final Outline outline) {
        // layout.h is floored at 0, so -3 becomes 0. The rect uses the layout's size, not the size
        // of the view argument.
        float radius = Math.max(0, layout.h);
        outline.setRoundRect(0, 0, layout.getWidth(), layout.getHeight(), radius);
    }
}
