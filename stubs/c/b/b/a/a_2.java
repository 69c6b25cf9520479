// Stand-in for a small Firebase helper: records an exception with the crash reporter.
package c.b.b.a;

import app.shared.code.util.Utils;
import c.e.d.l.i_2;

public class a_2 {
    public static void G(Throwable error, i_2 reporter) {
        Utils.reportException(error, reporter);
    }
}
