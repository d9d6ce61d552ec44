/*
 * Immutable bundle of an Android context plus wall and monotonic clocks; BackendContext carries
 * the same three with a backend name.
 */
package config;

import android.content.Context;

import time.Clock;

public final class BackendConfig {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public BackendConfig(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
