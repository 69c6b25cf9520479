// Stand-in for the Google Mobile Ads mediation adapter creator (no adapters).
package app.dispatch.events;

public final class t40 {
}
