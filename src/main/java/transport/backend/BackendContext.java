/*
 * Immutable context for one named backend: an Android context, wall and monotonic clocks, and the
 * backend's name, which is BackendConfig's data plus a name.
 */
package transport.backend;

import android.content.Context;

import time.Clock;

public final class BackendContext {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final String backendName;

    public BackendContext(Context context, Clock wallClock, Clock monotonicClock, String backendName) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
