// Stand-in for Play Core's AppUpdateOptions.
package c.e.b.f.a.a;

public class c_2 {
    /** 0 flexible, 1 immediate. */
    public final int a;

    c_2(int updateType) {
        a = updateType;
    }

    public static c_2 c(int updateType) {
        return new c_2(updateType);
    }
}
