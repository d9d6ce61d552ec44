/*
 * Robolectric tests that pin down what TaskRunnable does for each kind, the int passed beside its
 * target. Kind 20 removes use cases by key id, only on the main thread; 22 adds and 21 removes
 * lifecycle observers; 23 releases tracked cameras; 24 handles surface termination; 26 delivers
 * events; 27 runs pending tasks; 28 and 29 refresh and load playlists. Each test builds plain
 * objects, runs one TaskRunnable synchronously and checks the fields afterward.
 */
package mobile.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import camera.UseCaseKey;

import cameracore.CameraBinder;
import cameracore.CameraOwner;
import cameracore.CameraTracker;
import cameracore.DeferrableSurface;
import cameracore.StateObserver;
import cameracore.TrackedCamera;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;

import core.UseCaseRegistry;

import eventdata.Event;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import links.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowJobService;

import playlists.PlaylistLoader;
import playlists.PlaylistRequest;
import playlists.PlaylistTracker;

import tracking.PlaylistBundle;
import tracking.PlaylistBundles;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Its calls list is compared after the runs; JUnit makes a fresh test instance per method, so
     * the list starts empty in every test.
     */
    private final Recorder recorder = new Recorder();

    @Test
    public void useCasesWithTheKeyIdAreRemoved() {
        UseCaseRegistry registry = new UseCaseRegistry();
        UseCaseKey kept = new UseCaseKey("b", null);
        // The two "a" keys become separate entries, because the map treats them as different
        // objects.
        for (UseCaseKey key : Arrays.asList(new UseCaseKey("a", null), new UseCaseKey("a", null), kept)) {
            registry.entries.put(key, "use case");
        }
        // The removal set holds a third "a" key equal to neither stored one, so only matching by
        // id can remove both.
        new TaskRunnable(new CameraBinder(registry), 20, new HashSet<>(Arrays.asList(new UseCaseKey("a", null)))).run();
        assertEquals(Set.of(kept), registry.entries.keySet());
    }

    @Test
    public void useCaseRemovalOffTheMainThreadThrows() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // A fresh thread has no Looper, so Looper.myLooper() is null and the main-thread check
        // fails before anything is removed.
        Thread thread = new Thread(() -> {
            try {
                new TaskRunnable(new CameraBinder(new UseCaseRegistry()), 20, new HashSet<>()).run();
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        thread.start();
        thread.join();
        assertEquals("Not in application's main thread", ((IllegalStateException) thrown.get()).getMessage());
    }

    @Test
    public void observersAreAddedAndRemoved() {
        Set<LifecycleObserver> observers = new HashSet<>();
        // Hand-made Lifecycle that records observers in a set, so the asserts can see each
        // addition and removal.
        Lifecycle lifecycle = new Lifecycle() {
            public void addObserver(LifecycleObserver observer) {
                observers.add(observer);
            }

            public void removeObserver(LifecycleObserver observer) {
                observers.remove(observer);
            }

            public State getCurrentState() {
                return State.RESUMED;
            }
        };
        CameraOwner owner = () -> lifecycle;
        StateObserver observer = new StateObserver();
        // Kind 22 adds the observer to the owner's lifecycle.
        new TaskRunnable(owner, 22, observer).run();
        assertTrue(observers.contains(observer));
        // Kind 21 reaches the same lifecycle through the TrackedCamera's owner and removes the
        // observer.
        new TaskRunnable(new TrackedCamera(owner), 21, observer).run();
        assertTrue(observers.isEmpty());
    }

    @Test
    public void releaseCompletesWithTheLastCamera() throws Exception {
        CameraTracker tracker = new CameraTracker();
        TrackedCamera first = new TrackedCamera(null);
        TrackedCamera last = new TrackedCamera(null);
        tracker.cameras.addAll(Arrays.asList(first, last));
        // getFuture runs the resolver right away, so releaseCompleter is set before the first
        // removal.
        tracker.releaseFuture = CallbackToFutureAdapter.getFuture(completer -> tracker.releaseCompleter = completer);
        // Kept locally because releaseFuture is cleared to null once the release completes.
        ListenableFuture future = tracker.releaseFuture;
        new TaskRunnable(tracker, 23, first).run();
        assertFalse(tracker.releaseFuture.isDone());
        new TaskRunnable(tracker, 23, last).run();
        assertNull(future.get());
        assertTrue(tracker.releaseCompleter == null && tracker.releaseFuture == null);
    }

    @Test
    public void terminatedSurfaceLeavesTheActiveCount() {
        DeferrableSurface surface = new DeferrableSurface();
        surface.terminationFuture.complete(null);
        // Read after construction, since the constructor has already raised the count: a value of
        // 3 here must become 2.
        int active = DeferrableSurface.activeCount.get();
        new TaskRunnable(surface, 24, "trace").run();
        assertEquals(active - 1, DeferrableSurface.activeCount.get());
    }

    @Test
    public void exceptionalTerminationReportsTheSurface() {
        DeferrableSurface surface = new DeferrableSurface();
        // Exceptional completion makes kind 24 throw IllegalArgumentException.
        surface.terminationFuture.completeExceptionally(new RuntimeException());
        String message = assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(surface, 24, "trace").run()).getMessage();
        // closed false and use_count 0 are the untouched field defaults, so the message reports
        // the surface's state.
        assertTrue(message, message.endsWith("[closed: false, use_count: 0] terminated with unexpected exception."));
    }

    @Test
    public void startedJobIsFinished() {
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        ShadowJobService shadow = shadowOf(service);
        // true means the job keeps running after onStartJob returns, so it is not finished yet.
        assertTrue(service.onStartJob(mock(JobParameters.class)));
        assertFalse(shadow.getIsJobFinished());
        // Draining the paused main looper runs the posted work, which finishes the job without
        // asking for a reschedule.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getIsJobFinished());
        assertFalse(shadow.getIsRescheduleNeeded());
    }

    @Test
    public void eventIsDelivered() {
        Event event = new Event("payload");
        // The method reference adapts recorder.invoke to Dispatcher.deliver, and kind 26 must call
        // it exactly once with the event.
        new TaskRunnable((events.Dispatcher) recorder::invoke, 26, event).run();
        assertEquals(Arrays.asList(event), recorder.calls);
    }

    @Test
    public void pendingTaskCountsDownEvenWhenItThrows() {
        // A count of 2 matches the two runs, so reaching 0 proves that the throwing task counted
        // down too.
        CountDownLatch latch = new CountDownLatch(2);
        new TaskRunnable((core.PendingTask) () -> recorder.invoke("ran"), 27, latch).run();
        // The task's exception propagates out of run, yet the latch is still counted down.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable((core.PendingTask) () -> {
            throw new IllegalStateException();
        }, 27, latch).run());
        assertEquals(Arrays.asList("ran"), recorder.calls);
        assertEquals(0, latch.getCount());
    }

    @Test
    public void playlistRefreshLoadsLater() throws Exception {
        File file = File.createTempFile("playlist", ".m3u8");
        file.deleteOnExit();
        // A real file gives Uri.fromFile a file: URI that URL.openStream can read.
        Files.writeString(file.toPath(), "#EXTM3U\n");
        Uri uri = Uri.fromFile(file);
        PlaylistBundles bundles = new PlaylistBundles();
        PlaylistBundle bundle = new PlaylistBundle(uri, new Handler(Looper.getMainLooper()));
        bundles.bundles.put(uri, bundle);
        // Kind 28 follows the loader, link and tracker to this uri's bundle and makes a deferred
        // refresh, which only posts the load.
        new TaskRunnable(new PlaylistLoader(new Link(new PlaylistTracker(bundles))), 28, new PlaylistRequest(uri)).run();
        assertTrue(bundle.loadPending);
        // A refresh while the load is pending does nothing.
        bundle.refresh(false);
        // Still null, because neither the kind-28 run nor the refresh above has read the file.
        assertNull(bundle.playlist);
        // Running the posted kind-29 task clears the flag and loads the file's text.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bundle.loadPending);
        assertEquals("#EXTM3U\n", bundle.playlist);
    }

    @Test
    public void missingPlaylistSetsTheLoadError() {
        // A null uri and handler are fine here, because kind 29 is run directly and loads the uri
        // it is given.
        PlaylistBundle bundle = new PlaylistBundle(null, null);
        bundle.loadPending = true;
        new TaskRunnable(bundle, 29, Uri.fromFile(new File("/nonexistent/playlist.m3u8"))).run();
        assertFalse(bundle.loadPending);
        // The missing file's IOException is stored in loadError, and playlist stays null.
        assertTrue(bundle.loadError != null && bundle.playlist == null);
    }
}
