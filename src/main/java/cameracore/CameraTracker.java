/*
 * Tracks a set of cameras, a lock object, and the completer and future of their release.
 */
package cameracore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;

public final class CameraTracker {
    public final Object lock = new Object();
    public final Set cameras = new HashSet();
    // Completes releaseFuture once the last camera is removed.
    public CallbackToFutureAdapter.Completer releaseCompleter;
    /**
     * Cleared to null once the release completes, so keep your own reference before the last
     * camera is removed.
     */
    public ListenableFuture releaseFuture;
}
