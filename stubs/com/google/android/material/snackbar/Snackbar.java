// Stand-in for Material's Snackbar: a plain bar with a message and an action at the bottom of its parent.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
    final ViewGroup parent;
    final int duration;
    /** The bar's view; its first child is the content layout. */
    public final FrameLayout f;

    Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        f = new FrameLayout(parent.getContext());
        f.setBackgroundColor(0xFF323232);
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.message.setText(text);
        f.addView(content);
    }

    /** Duration -2 stays until acted on, -1 is short, 0 long, anything else milliseconds. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        return new Snackbar(parent, text, duration);
    }

    /** The action runs the listener and dismisses the bar. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        SnackbarContentLayout content = (SnackbarContentLayout) f.getChildAt(0);
        content.action.setText(text);
        content.action.setVisibility(View.VISIBLE);
        content.action.setOnClickListener(v -> {
            listener.onClick(v);
            parent.removeView(f);
        });
        return this;
    }

    /** Shows the bar. */
    public void l() {
        parent.addView(f, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != -2) {
            f.postDelayed(() -> parent.removeView(f), duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
        }
    }
}
