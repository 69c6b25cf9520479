// Stand-in for an unmodifiable iterator over an array.
package c.e.b.d.g.g;

import java.util.NoSuchElementException;

public class h_2 extends q {
    final Object[] items;
    int next;

    h_2(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return next < items.length;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items[next++];
    }
}
