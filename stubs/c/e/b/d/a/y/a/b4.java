// Stand-in for the Google Mobile Ads mapper that turns a request into what the loader is sent.
package c.e.b.d.a.y.a;

import android.content.Context;

public final class b4 {
    public static final b4 a = new b4();

    public k2 a(Context context, k2 request) {
        return request;
    }
}
