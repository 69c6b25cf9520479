// Stand-in for a Google Play services client's connection state.
package app.dispatch.events;

public final class ServiceConnectionState {
    public final Object lock = new Object();
    public Object service;
    public Object connection;
}
