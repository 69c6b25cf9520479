// Stand-in for an unmodifiable iterator, as the billing library's immutable lists hand out.
package c.e.b.d.g.g;

import java.util.Iterator;

public abstract class q implements Iterator<Object> {
}
