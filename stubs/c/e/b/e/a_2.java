// Stand-in for a Play services helper class: the app-update component holder.
package c.e.b.e;

import c.e.b.f.a.a.w;

public class a_2 {
    /** The app-update component, built once per process. */
    public static w a;
}
