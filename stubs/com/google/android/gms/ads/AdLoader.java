// Stand-in for the Google Mobile Ads native ad loader.
package com.google.android.gms.ads;

import android.content.Context;

import c.e.b.d.a.y.a.b3;
import c.e.b.d.a.y.a.b4;

public class AdLoader {
    public final b4 a;
    public final Context b;
    public final b3 c_4;

    public AdLoader(Context context, b3 loader, b4 requestMapper) {
        b = context;
        c_4 = loader;
        a = requestMapper;
    }
}
