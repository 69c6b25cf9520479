// Stand-in for Material's Snackbar: a plain bar with a message and an action at the bottom of its parent.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
    final ViewGroup parent;
    /** The bar's view; its first child is the content layout. */
    public final FrameLayout f;

    Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        f = new FrameLayout(parent.getContext());
        f.setBackgroundColor(0xFF323232);
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.message.setText(text);
        f.addView(content);
    }

    /** The bar stays until acted on (the app asks only for -2, indefinite). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        return new Snackbar(parent, text);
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
    }
}
