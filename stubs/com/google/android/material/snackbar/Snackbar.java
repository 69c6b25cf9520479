// Stand-in for Material's Snackbar: a plain bar with a message and an action at the bottom of its parent.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;

    final ViewGroup parent;
    /** The bar's view; its first child is the content layout. */
    public final FrameLayout view;

    Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.message.setText(text);
        view.addView(content);
    }

    /** The bar stays until acted on (the app asks only for LENGTH_INDEFINITE). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        // Uses the view itself or its direct parent, while Material walks up to a
        // CoordinatorLayout or the content view.
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        return new Snackbar(parent, text);
    }

    /** The action runs the listener and dismisses the bar. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        SnackbarContentLayout content = (SnackbarContentLayout) view.getChildAt(0);
        content.action.setText(text);
        content.action.setVisibility(View.VISIBLE);
        content.action.setOnClickListener(v -> {
            listener.onClick(v);
            parent.removeView(view);
        });
        return this;
    }

    /** Shows the bar. */
    public void show() {
        // Adds the bar at once, with no animation and without Material's one-bar-at-a-time queue.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
