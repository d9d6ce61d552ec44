/*
 * Exercises TaskRunnable, which takes a target, an integer kind and an argument, against player,
 * metrics, channel, task, WebView and audio-routing targets under Robolectric. Each test builds a
 * target, runs one or more TaskRunnables on the test thread, and checks the outcome through the
 * shared Recorder, which appends listener, callback and messenger calls in order. The core()
 * helper gives player tests a PlayerCore with the recorder as a listener, so emitted PlayerEvents
 * land in recorder.calls. Tests whose work is posted to the main looper idle it before asserting.
 */
package mobile.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import analytics.EventAction;
import analytics.EventTime;
import analytics.MetricsReporter;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;

import audio.AudioOutput;
import audio.Capabilities;
import audio.CapabilitiesReceiver;

import channels.ChannelHub;

import interop.ApiRegistrar;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import listeners.PlayerForwarder;

import media.AudioAttrs;
import media.MediaTimeline;

import mediasource.PeriodKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import player.CompositeTimeline;
import player.Counters;
import player.PlaybackState;
import player.PlayerCore;
import player.PlayerEvent;
import player.PlayerHandle;
import player.SourceHolder;
import player.StateUpdate;

import refs.Ref;

import tasks.TaskSource;

import webview.InstanceManager;
import webview.JsChannel;
import webview.JsChannelApi;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * JUnit builds a new PlayerTest for each test method, so every test starts with an empty
     * recorder.
     */
    private final Recorder recorder = new Recorder();
    /**
     * Period b carries 500_000, and stateIsAppliedWhenAcksReachZero expects position 2_000_000 in
     * b to be reported as 2_500_000.
     */
    private final CompositeTimeline timeline = new CompositeTimeline(new MediaTimeline("a", 0), new MediaTimeline("b", 500_000));

    // A core on period b at 0 of the two-period timeline, with a holder for each period.
    private PlayerCore core() {
        // A second PeriodKey argument of -1 is used for a plain period; positionRules passes 0 for
        // the period its comment calls an ad period.
        PlayerCore core = new PlayerCore(new PlaybackState(timeline, new PeriodKey("b", -1), 0, 0));
        // One holder per timeline child; applying a state gives holder 1 the timeline's second
        // child.
        core.holders.addAll(Arrays.asList(new SourceHolder(), new SourceHolder()));
        core.listeners.add(recorder);
        return core;
    }

    private static String describe(Object event) {
        // The cast throws ClassCastException if a recorded call is not a PlayerEvent, which fails
        // the test.
        PlayerEvent playerEvent = (PlayerEvent) event;
        // Reads as reason, position in microseconds, window index, so "2 2500000 1" is reason 2 at
        // 2_500_000 in window 1.
        return playerEvent.reason + " " + playerEvent.positionUs + " " + playerEvent.windowIndex;
    }

    // Robolectric's builder leaves the port's formats and masks unset, where a device reads them.
    private static AudioDeviceInfo device(int type) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        // The builder exposes no setters for these arrays, so they are written through reflection
        // on the device's internal port.
        Object port = ReflectionHelpers.getField(device, "mPort");
        ReflectionHelpers.setField(port, "mFormats", new int[] {AudioFormat.ENCODING_PCM_16BIT});
        // The stereo mask gives the routing test its expected maxChannelCount of 2.
        ReflectionHelpers.setField(port, "mChannelMasks", new int[] {AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_IN_MONO});
        // An empty array rather than null, so reading the index masks yields no entries.
        ReflectionHelpers.setField(port, "mChannelIndexMasks", new int[0]);
        return device;
    }

    @Test
    public void stateIsAppliedWhenAcksReachZero() {
        PlayerCore core = core();
        // With two pending acknowledgements and 1 as each update's second argument, the first
        // update leaves one outstanding and the second brings the count to zero.
        core.pendingAcks = 2;
        PlaybackState state = new PlaybackState(timeline, new PeriodKey("b", -1), 2_000_000, 0);
        new TaskRunnable(core, 6, new StateUpdate(state, 1, true, 2)).run();
        // While an acknowledgement is outstanding, the state is neither applied nor reported.
        assertTrue(core.currentState != state && recorder.calls.isEmpty());
        new TaskRunnable(core, 6, new StateUpdate(state, 1, false, 0)).run();
        assertSame(state, core.currentState);
        assertSame(timeline.children[1], ((SourceHolder) core.holders.get(1)).timeline);
        // The event carries reason 2 from the first, held update, although the update that applied
        // the state passed no reason.
        assertEquals("2 2500000 1", describe(recorder.calls.get(0)));
    }

    @Test
    public void positionRules() {
        PlayerCore core = core();
        // Position 7 in period a with no reason flag changes the state but emits nothing.
        new TaskRunnable(core, 6, new StateUpdate(new PlaybackState(timeline, new PeriodKey("a", -1), 7, 0), 0, false, 0)).run();
        new TaskRunnable(core, 6, new StateUpdate(new PlaybackState(timeline, new PeriodKey("a", -1), 0, 0), 0, true, 1)).run();
        new TaskRunnable(core, 6, new StateUpdate(new PlaybackState(timeline, new PeriodKey("b", 0), 9, 0), 0, true, 3)).run();
        // No reason: no event; the same period and position: no event; an ad period: the requested position as it is.
        assertEquals(1, recorder.calls.size());
        // Position 9 comes through without period b's 500_000, unlike the 2_500_000 in the first
        // test.
        assertEquals("3 9 0", describe(recorder.calls.get(0)));
    }

    @Test
    public void emptyTimelineDropsTheMask() {
        PlayerCore core = core();
        // Sets a mask of window 1 at 5 ms, which an empty timeline is expected to reset.
        core.maskIndex = 1;
        core.maskPositionMs = 5;
        // A CompositeTimeline with no children is assignable to MediaTimeline, so it serves as the
        // empty timeline.
        MediaTimeline empty = new CompositeTimeline();
        new TaskRunnable(core, 6, new StateUpdate(new PlaybackState(empty, new PeriodKey(null, -1), 0, 0), 0, false, 0)).run();
        // -1 is the index of a cleared mask, and its position returns to 0.
        assertEquals(-1, core.maskIndex);
        assertEquals(0, core.maskPositionMs);
    }

    @Test
    public void metricsReachTheSession() {
        // A mock session lets verify check that each report method received the very object passed
        // in.
        PlaybackSession session = mock(PlaybackSession.class);
        MetricsReporter reporter = new MetricsReporter(session);
        TrackChangeEvent trackChange = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_AUDIO).build();
        NetworkEvent network = new NetworkEvent.Builder().build();
        PlaybackErrorEvent error = new PlaybackErrorEvent.Builder().setException(new Exception()).build();
        PlaybackMetrics metrics = new PlaybackMetrics.Builder().build();
        PlaybackStateEvent state = new PlaybackStateEvent.Builder().build();
        Object[] events = {trackChange, network, error, metrics, state};
        // events[kind - 7] pairs kinds 7 to 11 with the track-change, network, error, metrics and
        // state events in that order.
        for (int kind = 7; kind <= 11; kind++) {
            new TaskRunnable(reporter, kind, events[kind - 7]).run();
        }
        verify(session).reportTrackChangeEvent(trackChange);
        verify(session).reportNetworkEvent(network);
        verify(session).reportPlaybackErrorEvent(error);
        verify(session).reportPlaybackMetrics(metrics);
        verify(session).reportPlaybackStateEvent(state);
    }

    @Test
    public void intentReachesTheHandler() {
        Intent intent = new Intent("act");
        // The cast picks the functional interface the method reference implements, which is the
        // target type kind 12 dispatches to.
        new TaskRunnable((channels.IntentHandler) recorder::invoke, 12, intent).run();
        assertEquals(Arrays.asList(intent), recorder.calls);
    }

    @Test
    public void fontReachesTheCallback() {
        new TaskRunnable((common.FontCallback) recorder::invoke, 15, Typeface.DEFAULT).run();
        assertEquals(Arrays.asList(Typeface.DEFAULT), recorder.calls);
    }

    @Test
    public void playerEventReachesEachListener() {
        PlayerCore core = core();
        // core() has already added the recorder, so it is listed twice and each event is recorded
        // twice; duplicates are not collapsed.
        core.listeners.add(recorder);
        PlayerEvent event = new PlayerEvent(1, 2, 3);
        new TaskRunnable(new PlayerForwarder(new PlayerHandle(core)), 16, event).run();
        assertEquals(Arrays.asList(event, event), recorder.calls);
    }

    @Test
    public void taskResultCompletesTheSource() throws Exception {
        TaskSource source = new TaskSource();
        // Kind 13 runs the task and completes the source with its return value.
        new TaskRunnable((channels.ResultTask) () -> "done", 13, source).run();
        assertEquals("done", source.get());
    }

    @Test
    public void taskFailureCompletesTheSourceExceptionally() throws Exception {
        TaskSource source = new TaskSource();
        Exception failure = new Exception("no");
        // The lambda can throw a checked exception only because ResultTask's method declares it.
        new TaskRunnable((channels.ResultTask) () -> {
            throw failure;
        }, 13, source).run();
        try {
            source.get();
            // Reached only if get returns normally; an AssertionError is not an
            // ExecutionException, so it escapes the catch below.
            throw new AssertionError("completed normally");
        } catch (ExecutionException e) {
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void javaScriptMessageGoesOutWhileTheChannelIsHeld() {
        InstanceManager manager = new InstanceManager();
        JsChannel channel = new JsChannel(new JsChannelApi(new ApiRegistrar(recorder, manager)));
        // The manager has no identifier for the channel yet, so this message is not sent.
        new TaskRunnable(channel, 14, "dropped").run();
        manager.identifiers.put(channel, 7L);
        new TaskRunnable(channel, 14, "hi").run();
        // The message goes out as the channel name followed by the identifier and text, formatted
        // by Recorder.send.
        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage [7, hi]"), recorder.calls);
    }

    @Test
    public void audioDisabledIsSentWithTheReadingPeriod() {
        PlayerCore core = core();
        core.analytics.listeners.add(recorder);
        PeriodKey reading = new PeriodKey("a", -1);
        // The audio-disabled event is expected to take its period from this reading period.
        core.analytics.periodQueue.readingPeriod = reading;
        new TaskRunnable(new PlayerForwarder(new PlayerHandle(core)), 17, new Counters()).run();
        assertEquals(7, ((EventAction) recorder.calls.get(0)).kind);
        // The event time stored under key 1013 must refer to the very PeriodKey set above.
        assertSame(reading, ((EventTime) core.analytics.eventTimes.get(1013)).period);
    }

    @Test
    public void audioRoutingUpdatesTheReceiverOnANewDevice() {
        CapabilitiesReceiver receiver = new CapabilitiesReceiver(RuntimeEnvironment.getApplication(), new AudioAttrs());
        AudioOutput output = new AudioOutput();
        output.capabilitiesReceiver = receiver;
        // Work posted to this main-looper handler runs only when the test idles the looper.
        ChannelHub hub = new ChannelHub(recorder, "audio", null, new Handler(Looper.getMainLooper()));
        // The hub reaches the capabilities receiver through this reference to the output.
        hub.sinkRef = new Ref(output);
        AudioTrack track = new AudioTrack.Builder().build();
        hub.routingListener = recorder;
        AudioDeviceInfo device = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        // Robolectric's ShadowAudioTrack reports this device as the routed device of audio tracks.
        ShadowAudioTrack.setRoutedDevice(device);
        new TaskRunnable(hub, 18, track).run();
        // Runs the posted update, so the receiver's fields are set before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Capabilities capabilities = receiver.capabilities;
        assertSame(device, receiver.routedDevice);
        assertEquals(2, capabilities.maxChannelCount);
        // The single PCM 16-bit format written into the port becomes the first encoding.
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, capabilities.encodings[0]);
        // The same device again is not recomputed, no device posts nothing, and a cleared listener changes nothing.
        new TaskRunnable(hub, 18, track).run();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAudioTrack.setRoutedDevice(null);
        new TaskRunnable(hub, 18, track).run();
        // The looper is still idle, so nothing was posted for a track with no routed device.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        hub.routingListener = null;
        // Kind 19 with a different device and the routing listener cleared.
        new TaskRunnable(hub, 19, device(AudioDeviceInfo.TYPE_WIRED_HEADPHONES)).run();
        assertSame(device, receiver.routedDevice);
        // assertSame rather than assertEquals: the receiver keeps the same capabilities object, so
        // nothing was recomputed.
        assertSame(capabilities, receiver.capabilities);
    }
}
