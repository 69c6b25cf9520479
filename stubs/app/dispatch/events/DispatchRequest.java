// Stand-in for a Google Play services call request; only its target is read.
package app.dispatch.events;

public final class DispatchRequest {
    public Object target;
}
