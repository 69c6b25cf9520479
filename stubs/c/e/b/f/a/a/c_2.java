// Stand-in for Play Core's AppUpdateOptions.
package c.e.b.f.a.a;

public class c_2 {
    public static c_2 c(int updateType) {
        return new c_2();
    }
}
