/*
 * Tracks one surface's closed flag, use count and termination future, and counts every
 * construction in two shared atomic counters.
 */
package cameracore;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeferrableSurface {
    public static final AtomicInteger activeCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public final CompletableFuture terminationFuture = new CompletableFuture();

    public DeferrableSurface() {
        activeCount.incrementAndGet();
        totalCount.incrementAndGet();
    }

    /**
     * Logs the counts passed in rather than reading the counters; active 2 and total 5 give a line
     * containing "[active: 2, total: 5]".
     */
    public void logCounts(int active, String action, int total) {
        Log.d("DeferrableSurface", action + " [active: " + active + ", total: " + total + "] " + this);
    }
}
