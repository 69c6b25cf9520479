// Stand-in for a Google Mobile Ads feature flag (no remote config: it keeps its default).
package app.dispatch.events;

public final class nt {
    private final Object value;

    public nt(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
