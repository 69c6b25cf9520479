/*
 * Builds a title-less Dialog whose content is a four-column GridLayout of 16 square views, one for
 * each entry of COLORS. Each view's background is a GradientDrawable filled with its colour. The
 * constructor only builds the dialog, and the caller shows it. A click on a swatch dismisses the
 * dialog first and then calls the listener with that swatch's position in COLORS.
 */
package widgets.color;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

import com.syvatro.backgroundchanger.changephotobackground.R;

import app.image.ShareHelper;

/**
 * A dialog with a grid of colour swatches. A tap closes it and reports the swatch's index and
 * colour; the swatch at selectedIndex (-1 for none) is outlined in the accent colour.
 */
public class ColorPickerDialog {

    public interface OnColorListener {
        void onColorSelected(int index, int color);
    }

    /**
     * Listeners and selectedIndex both refer to positions in this array, so reordering it changes
     * which colour an index means.
     */
    public static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548
    };

    public final Dialog dialog;

    public ColorPickerDialog(Activity activity, int selectedIndex, final OnColorListener listener) {
        dialog = new Dialog(activity);
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Swatches are 48 dp with 6 dp margins and padding. At density 2 that is 96 px cells with
        // 12 px on each side, so a row is 4 × (96 + 24) + 24 = 504 px wide.
        int size = ShareHelper.dpToPx(activity, 48);
        int margin = ShareHelper.dpToPx(activity, 6);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        grid.setPadding(margin, margin, margin, margin);
        for (int i = 0; i < COLORS.length; i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(COLORS[i]);
            if (i == selectedIndex) {
                // The selected swatch gets an outline as wide as the margin, 6 dp; the others get
                // 1 dp of dark grey. An index outside 0 to 15 outlines no swatch.
                swatch.setStroke(margin, activity.getColor(R.color.colorAccent));
            } else {
                swatch.setStroke(ShareHelper.dpToPx(activity, 1), Color.DKGRAY);
            }
            View view = new View(activity);
            view.setBackground(swatch);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            // The index is copied into a final local so that each click reports its own swatch.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onColorSelected(index, COLORS[index]);
                }
            });
            grid.addView(view, params);
        }
        dialog.setContentView(grid);
    }
}
