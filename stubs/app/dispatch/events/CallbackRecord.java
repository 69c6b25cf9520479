// Stand-in for a Google Play services callback record.
package app.dispatch.events;

public final class CallbackRecord {
}
