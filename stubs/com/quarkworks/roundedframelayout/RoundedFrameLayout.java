// Stand-in for RoundedFrameLayout: a FrameLayout clipped to rounded corners.
package com.quarkworks.roundedframelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.outline.RoundedOutlineProvider;

public class RoundedFrameLayout extends FrameLayout {
    /** Corner radius in pixels. */
    public float h;

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new RoundedOutlineProvider(this));
        setClipToOutline(true);
    }
}
