/*
 * Packs a deferred action into a Runnable so it can be posted to a Handler or run on an executor;
 * kind picks the action and how first and second are cast. Cases 0 to 5 report scanner barcode
 * results, errors, orientation events and camera start results. Case 6 applies a batched player
 * state update once all of its acknowledgements are in. Later cases forward metrics, intents,
 * fonts and player events, complete tasks, follow audio routing, and keep camera use-case,
 * lifecycle and surface bookkeeping; the default case loads a playlist. Pairing the wrong types
 * with a kind fails with ClassCastException only when run.
 */
package mobile.scanner;

import media.PeriodInfo;
import media.MediaTimeline;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import listeners.PlayerForwarder;

import player.SourceHolder;
import player.PlaybackState;
import player.PlayerCore;
import player.CompositeTimeline;
import player.StateUpdate;

import audio.AudioOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import cameracore.StateObserver;

import utils.Threads;
import utils.Checks;
import utils.OrientationEvents;
import utils.Logs;

import mediasource.PeriodKey;

// Runs one of several deferred actions, chosen by kind, on the two given objects.
public final class TaskRunnable implements Runnable {
    /**
     * Values above 28 fall through to the default playlist case.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, kind, second; what first and second mean depends on the kind, as
     * each case shows.
     */
    public TaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                support.MultiHandler handler = (support.MultiHandler) first;
                String message = (String) second;
                // Errors reach the stream only while a listener is attached; with a null sink the
                // message is dropped.
                messages.EventOutput sink = (messages.EventOutput) handler.sink;
                if (sink != null) {
                    sink.sendError("MOBILE_SCANNER_BARCODE_ERROR", message);
                }
                return;
            }
            case 1: {
                ScannerOrientationHandler scannerOrientationHandler = (ScannerOrientationHandler) first;
                plugin.DeviceOrientation orientation = (plugin.DeviceOrientation) second;
                // The sink is read when this runs, not when it was posted, so an event posted
                // before onCancel but run after it is dropped.
                messages.EventOutput sink = scannerOrientationHandler.eventSink;
                if (sink != null) {
                    sink.sendEvent(OrientationEvents.toEvent(orientation));
                }
                return;
            }
            case 2: {
                ScannerController controller = (ScannerController) first;
                List list = (List) second;
                // Answers the pending call with a map of name "barcode" and the list as data, then
                // clears pendingResult so each call gets at most one reply; with no pending call
                // the list is dropped.
                plugin.ResultCallback result = controller.pendingResult;
                if (result != null) {
                    result.success(collections.Maps.mapOf(new lang.Pair("name", "barcode"), new lang.Pair("data", list)));
                }
                controller.pendingResult = null;
                return;
            }
            case 3: {
                ScannerController controller = (ScannerController) first;
                String message = (String) second;
                // Replies with an error instead of data; like case 2, it ends the pending call
                // either way.
                plugin.ResultCallback result = controller.pendingResult;
                if (result != null) {
                    result.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
                controller.pendingResult = null;
                return;
            }
            case 4: {
                plugin.ResultCallback result = (plugin.ResultCallback) first;
                // Eight top-level entries, with width and height nested as a two-entry map under
                // "size"; the array lengths must grow if entries are added.
                lang.Pair[] entries = new lang.Pair[8];
                lang.Pair[] sizeEntries = new lang.Pair[2];
                startup.StartResult startResult = (startup.StartResult) second;
                sizeEntries[0] = new lang.Pair("width", startResult.width);
                sizeEntries[1] = new lang.Pair("height", startResult.height);
                entries[0] = new lang.Pair("textureId", startResult.textureId);
                entries[1] = new lang.Pair("size", collections.Maps.mapOf(sizeEntries));
                entries[2] = new lang.Pair("naturalDeviceOrientation", startResult.naturalDeviceOrientation);
                entries[3] = new lang.Pair("handlesCropAndRotation", startResult.handlesCropAndRotation);
                entries[4] = new lang.Pair("sensorOrientation", startResult.sensorOrientation);
                entries[5] = new lang.Pair("currentTorchState", startResult.currentTorchState);
                entries[6] = new lang.Pair("numberOfCameras", startResult.numberOfCameras);
                entries[7] = new lang.Pair("cameraDirection", startResult.cameraDirection);
                result.success(collections.Maps.mapOf(entries));
                return;
            }
            case 5: {
                Exception exc = (Exception) first;
                plugin.ResultCallback result = (plugin.ResultCallback) second;
                // Each known start failure gets its own code; any other exception, and a null one
                // since instanceof is then false, gets the generic error.
                if (exc instanceof AlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (exc instanceof CameraErrorException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (exc instanceof NoCameraException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                return;
            }
            case 6: {
                PlayerCore playerCore = (PlayerCore) first;
                StateUpdate update = (StateUpdate) second;
                // Subtracts this update's acknowledgements from the outstanding count, and the
                // state is applied only when it reaches zero. Earlier partial updates can only
                // record a reason.
                int remaining = playerCore.pendingAcks -= update.acks;
                // A reason from any update in the batch is kept, and a later one overwrites an
                // earlier one.
                if (update.hasReason) {
                    playerCore.pendingReason = update.reason;
                    playerCore.hasPendingReason = true;
                }
                if (remaining == 0) {
                    MediaTimeline timeline = update.state.timeline;
                    boolean wasEmpty = playerCore.currentState.timeline.isEmpty();
                    int windowIndex = -1;
                    // When the timeline goes from non-empty to empty, the masked index and
                    // position reset to -1 and 0.
                    if (!wasEmpty && timeline.isEmpty()) {
                        playerCore.maskIndex = -1;
                        playerCore.maskPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // Each child timeline is assigned to the holder at the same index, and
                        // verify requires the counts to match, so holders and children must stay
                        // in step.
                        List children = Arrays.asList(((CompositeTimeline) timeline).children);
                        Checks.verify(children.size() == playerCore.holders.size());
                        for (int index = 0; index < children.size(); index++) {
                            ((SourceHolder) playerCore.holders.get(index)).timeline = (MediaTimeline) children.get(index);
                        }
                    }
                    boolean positionChanged = true;
                    // Kept at this value whenever no position change is computed below.
                    long startPositionUs = -9223372036854775807L;
                    if (playerCore.hasPendingReason) {
                        PlaybackState state = update.state;
                        boolean bothEmpty = state.timeline.isEmpty() && playerCore.currentState.timeline.isEmpty();
                        boolean samePeriod = state.periodKey.equals(playerCore.currentState.periodKey);
                        boolean samePosition = state.requestedPositionUs == playerCore.currentState.discontinuityPositionUs;
                        // No discontinuity if both timelines are empty, or if the period and
                        // requested position match the current state.
                        if (bothEmpty || samePeriod && samePosition) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // Taken from the current state before applyState replaces it.
                            windowIndex = playerCore.currentIndex();
                            if (!timeline.isEmpty() && !state.periodKey.isAd()) {
                                PeriodInfo period = playerCore.scratchPeriod;
                                timeline.fillPeriod(state.periodKey.uid, period);
                                // For a non-ad period the start is shifted into window time using
                                // the period's offset: a request at 2,000,000 µs in a period
                                // 500,000 µs into its window gives 2,500,000. Ad periods and empty
                                // timelines use the requested position as is.
                                startPositionUs = state.requestedPositionUs + period.positionInWindowUs;
                            } else {
                                startPositionUs = state.requestedPositionUs;
                            }
                        }
                    } else {
                        // Without a pending reason the update is applied as no position change.
                        windowIndex = -1;
                        startPositionUs = -9223372036854775807L;
                        positionChanged = false;
                    }
                    // Only the flag is reset; pendingReason keeps its old value but is ignored
                    // until a new reason sets the flag again.
                    playerCore.hasPendingReason = false;
                    playerCore.applyState(update.state, 1, positionChanged, playerCore.pendingReason, startPositionUs, windowIndex);
                }
                return;
            }
            // Cases 7 to 11 hand a metrics event to the reporter method for its type.
            case 7:
                analytics.MetricsReporter.reportTrackChange((analytics.MetricsReporter) first, (TrackChangeEvent) second);
                return;
            case 8:
                analytics.MetricsReporter.reportNetwork((analytics.MetricsReporter) first, (NetworkEvent) second);
                return;
            case 9:
                analytics.MetricsReporter.reportPlaybackError((analytics.MetricsReporter) first, (PlaybackErrorEvent) second);
                return;
            case 10:
                analytics.MetricsReporter.reportPlaybackMetrics((analytics.MetricsReporter) first, (PlaybackMetrics) second);
                return;
            case 11:
                analytics.MetricsReporter.reportPlaybackState((analytics.MetricsReporter) first, (PlaybackStateEvent) second);
                return;
            case 12:
                ((channels.IntentHandler) first).handle((Intent) second);
                return;
            case 13: {
                channels.ResultTask task = (channels.ResultTask) first;
                // Completes the task source with the computed result, or with any Exception the
                // computation throws, so a waiter is not left pending by such a failure.
                tasks.TaskSource source = (tasks.TaskSource) second;
                try {
                    source.setResult(task.compute());
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
            case 14: {
                webview.JsChannel channel = (webview.JsChannel) first;
                String message = (String) second;
                webview.JsChannelApi api = channel.api;
                interop.ReplyCallback callback = new interop.ReplyCallback(5);
                interop.ApiRegistrar registrar = api.registrar;
                // Posts only while the channel is still registered in the instance manager;
                // otherwise nothing is sent and the callback is not invoked.
                if (!((webview.InstanceManager) registrar.instanceManager).contains(channel)) {
                    new webview.ApiError("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    messages.Messenger messenger = (messages.Messenger) registrar.messenger;
                    messages.Codec codec = registrar.codec();
                    // Sends the channel and the message as a two-item list, with the reply routed
                    // to callback through a ReplyAdapter.
                    new channels.ChannelHub(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                            null).send(collections.Lists.listOf(channel, message), new channels.ReplyAdapter(8, callback));
                }
                return;
            }
            case 15:
                ((common.FontCallback) first).onFontReady((Typeface) second);
                return;
            case 16: {
                PlayerForwarder forwarder = (PlayerForwarder) first;
                player.PlayerEvent event = (player.PlayerEvent) second;
                player.PlayerHandle handle = forwarder.player;
                // Fans the event out to every listener registered on the player core.
                support.MultiHandler.dispatch(handle.core.listeners, event);
                return;
            }
            case 17: {
                PlayerForwarder forwarder = (PlayerForwarder) first;
                synchronized ((player.Counters) second) {}
                player.PlayerHandle handle = forwarder.player;
                analytics.EventCollector collector = handle.core.analytics;
                // Sends an analytics event stamped with the time of the period currently being
                // read.
                collector.sendEvent(collector.eventTime((PeriodKey) collector.periodQueue.readingPeriod), 1013, new analytics.EventAction(7));
                return;
            }
            case 18: {
                channels.ChannelHub hub = (channels.ChannelHub) first;
                // Reads the routed device where this runs and, if there is one, posts case 19 to
                // the hub's handler so the update happens on that thread; a null device is
                // ignored.
                AudioDeviceInfo routedDevice = ((AudioRouting) second).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) hub.handler).post(new TaskRunnable(hub, 19, routedDevice));
                }
                return;
            }
            case 19: {
                channels.ChannelHub hub = (channels.ChannelHub) first;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) second;
                // Does nothing once the routing listener is cleared. Capabilities are recomputed
                // only when the routed device actually changes, so repeated reports of one device
                // cause no notification.
                if (hub.routingListener != null) {
                    audio.CapabilitiesReceiver receiver = ((AudioOutput) ((refs.Ref) hub.sinkRef).value).capabilitiesReceiver;
                    if (receiver != null && !audioDeviceInfo.equals(receiver.routedDevice)) {
                        receiver.routedDevice = audioDeviceInfo;
                        receiver.onCapabilitiesChanged(audio.Capabilities.resolve(receiver.context, receiver.attributes, audioDeviceInfo));
                    }
                }
                return;
            }
            case 20: {
                cameracore.CameraBinder binder = (cameracore.CameraBinder) first;
                Set keys = (Set) second;
                core.UseCaseRegistry registry = binder.registry;
                // Must run on the main thread; the check happens before the registry lock is
                // taken.
                Threads.checkMainThread();
                synchronized (registry.lock) {
                    Iterator keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        camera.UseCaseKey key = (camera.UseCaseKey) keyIterator.next();
                        // Matches are gathered first and removed afterwards, because removing from
                        // the key set while iterating it would throw
                        // ConcurrentModificationException. Every entry whose id equals the key's
                        // id is removed, not only an equal key.
                        ArrayList matches = new ArrayList();
                        for (Object candidate : registry.entries.keySet()) {
                            if (((camera.UseCaseKey) candidate).id.equals(key.id)) {
                                matches.add(candidate);
                            }
                        }
                        Iterator matchIterator = matches.iterator();
                        while (matchIterator.hasNext()) {
                            registry.entries.remove(matchIterator.next());
                        }
                    }
                }
                return;
            }
            case 21: {
                cameracore.TrackedCamera trackedCamera = (cameracore.TrackedCamera) first;
                LifecycleObserver observer = (LifecycleObserver) second;
                trackedCamera.owner().lifecycle().removeObserver(observer);
                return;
            }
            case 22: {
                cameracore.CameraOwner owner = (cameracore.CameraOwner) first;
                StateObserver observer = (StateObserver) second;
                owner.lifecycle().addObserver(observer);
                return;
            }
            case 23: {
                cameracore.CameraTracker tracker = (cameracore.CameraTracker) first;
                cameracore.TrackedCamera trackedCamera = (cameracore.TrackedCamera) second;
                synchronized (tracker.lock) {
                    // When the last tracked camera is removed, the release completer is completed
                    // with null and both it and the release future are cleared; getClass() throws
                    // NullPointerException if no completer is set.
                    tracker.cameras.remove(trackedCamera);
                    if (tracker.cameras.isEmpty()) {
                        tracker.releaseCompleter.getClass();
                        tracker.releaseCompleter.set(null);
                        tracker.releaseCompleter = null;
                        tracker.releaseFuture = null;
                    }
                }
                return;
            }
            case 24: {
                cameracore.DeferrableSurface surface = (cameracore.DeferrableSurface) first;
                String stackTrace = (String) second;
                try {
                    // Blocks until the surface's termination future completes; on success the
                    // active count is decremented and logged with the running total.
                    surface.terminationFuture.get();
                    surface.logCounts(cameracore.DeferrableSurface.activeCount.decrementAndGet(), "Surface terminated", cameracore.DeferrableSurface.totalCount.get());
                    return;
                } catch (Exception e) {
                    // A failed termination is logged with the stack trace passed in as second,
                    // then rethrown as IllegalArgumentException with the closed state and use
                    // count read under the surface's lock.
                    Logs.warn("DeferrableSurface",
                            "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    synchronized (surface.lock) {
                        String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, surface.closed, surface.useCount);
                        throw new IllegalArgumentException(message, e);
                    }
                }
            }
            case 25: {
                JobService service = (JobInfoSchedulerService) first;
                JobParameters parameters = (JobParameters) second;
                // The false argument tells the job scheduler not to reschedule this job.
                service.jobFinished(parameters, false);
                return;
            }
            case 26:
                ((events.Dispatcher) first).deliver((eventdata.Event) second);
                return;
            case 27: {
                core.PendingTask task = (core.PendingTask) first;
                CountDownLatch countDownLatch = (CountDownLatch) second;
                try {
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // even if the task throws.
                    task.run();
                } finally {
                    countDownLatch.countDown();
                }
                return;
            }
            case 28: {
                playlists.PlaylistLoader loader = (playlists.PlaylistLoader) first;
                playlists.PlaylistRequest request = (playlists.PlaylistRequest) second;
                links.Link link = loader.link;
                Uri uri = request.uri;
                ((tracking.PlaylistBundle) ((playlists.PlaylistTracker) link.target).owner.bundles.get(uri)).refresh(true);
                return;
            }
            default: {
                tracking.PlaylistBundle bundle = (tracking.PlaylistBundle) first;
                Uri uri = (Uri) second;
                // The pending-load flag is cleared before the load starts.
                bundle.loadPending = false;
                bundle.load(uri);
                return;
            }
        }
    }
}
