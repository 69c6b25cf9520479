// Stand-in for AndroidX AppCompatDelegate: only its set of active delegates is read.
package b.b.c;

import java.lang.ref.WeakReference;

import b.f.c_2;

public abstract class l {
    public static final c_2<WeakReference<l>> b_4 = new c_2<>();
}
