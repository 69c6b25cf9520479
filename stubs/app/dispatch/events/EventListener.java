// Stand-in for a Google Play services event listener.
package app.dispatch.events;

public interface EventListener {
}
