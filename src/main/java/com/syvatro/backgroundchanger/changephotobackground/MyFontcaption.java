/*
 * TextView that swaps its typeface for LobsterTwo-BoldItalic.otf loaded from the assets folder
 * during construction. Only the two-argument constructor used for XML inflation is defined.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyFontcaption extends TextView {
    public MyFontcaption(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setType(context);
    }

    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "LobsterTwo-BoldItalic.otf"), Typeface.NORMAL);
    }
}
