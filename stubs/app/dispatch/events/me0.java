// Stand-in for the Google Mobile Ads background executor.
package app.dispatch.events;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class me0 {
    public static final Executor b = Executors.newCachedThreadPool();
}
