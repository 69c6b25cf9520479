// Stand-in for a Google Play services call target bound to a client.
package app.dispatch.events;

public final class ClientDispatchTarget {
    public ServiceConnectionState client;
}
