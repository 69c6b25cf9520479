// Stand-in for the billing library's immutable list.
package c.e.b.d.g.g;

import java.util.AbstractList;

public class s extends AbstractList<Object> {
    /** Iterator over nothing. */
    public static final h_2 c_4 = new h_2(new Object[0]);

    final Object[] items;

    s(Object... items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public q iterator() {
        return new h_2(items);
    }
}
