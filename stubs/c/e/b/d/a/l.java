// Stand-in for the Google Mobile Ads full-screen content callback (never called: nothing is shown).
package c.e.b.d.a;

public abstract class l {
    public abstract void a();

    public abstract void b(a_2 error);

    public void c() {
    }
}
