/*
 * Checks the scanner's helpers: thread naming, BackendResponse value semantics, backend lookup
 * caching, MappingCallback's conversions by kind, orientation and display listeners, and
 * TaskRunnable kinds 0 to 5, which route barcode, error and start results to replies and events.
 * Observable calls go to the shared Recorder, and tests that depend on display changes idle the
 * main looper first so posted callbacks have run. MappingCallback's first argument selects the
 * conversion: 0 passes the value through, 1 yields a linear zoom, 2 maps barcodes and 3 unwraps an
 * Outcome.
 */
package mobile.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.util.Size;

import com.google.mlkit.vision.barcode.common.Barcode;

import config.BackendConfig;

import displays.DisplayCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import lang.Outcome;
import lang.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDisplayManager;

import startup.StartResult;

import support.MultiHandler;

import time.Clock;

import transport.backend.Backend;
import transport.backend.BackendRegistry;
import transport.backend.BackendResponse;
import transport.backend.BackendStatus;

import util.thread.NamedThreadFactory;

import webview.ValueWrapper;

import zoom.ZoomValues;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private final Recorder recorder = new Recorder();

    @Test
    public void namedThreadRunsTheRunnable() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        Thread thread = new NamedThreadFactory("x").newThread(() -> ran.set(true));
        // The factory uses the given name as it is, with no numbering added.
        assertEquals("x", thread.getName());
        thread.start();
        // join makes the runnable's write visible and finished before the flag is read.
        thread.join();
        assertTrue(ran.get());
    }

    @Test
    public void backendResponseIsAValue() {
        BackendResponse response = new BackendResponse(BackendStatus.OK, 5);
        assertEquals(response, new BackendResponse(BackendStatus.OK, 5));
        assertEquals(response.hashCode(), new BackendResponse(BackendStatus.OK, 5).hashCode());
        for (BackendResponse other : Arrays.asList(new BackendResponse(BackendStatus.FATAL_ERROR, 5),
                new BackendResponse(BackendStatus.OK, 6), new BackendResponse(BackendStatus.OK, 5 + (1L << 32)))) {
            assertNotEquals(response, other);
            assertNotEquals(response.hashCode(), other.hashCode());
        }
        assertEquals("BackendResponse{status=OK, nextRequestWaitMillis=5}", response.toString());
    }

    @Test
    public void backendResponseRejectsNullStatus() {
        // A null status is rejected at construction with the message "Null status".
        assertEquals("Null status", assertThrows(NullPointerException.class, () -> new BackendResponse(null, 5)).getMessage());
    }

    @Test
    public void backendLookupCachesTheCctBackend() {
        Context context = RuntimeEnvironment.getApplication();
        Clock wall = () -> 1L;
        Clock monotonic = () -> 2L;
        BackendRegistry registry = new BackendRegistry(context, new BackendConfig(context, wall, monotonic));
        Backend backend = registry.getBackend("cct");
        // The backend's context carries the requested name and the context and clocks given to
        // BackendConfig.
        assertEquals("cct", backend.context.backendName);
        assertSame(context, backend.context.context);
        assertSame(wall, backend.context.wallClock);
        assertSame(monotonic, backend.context.monotonicClock);
        // A second lookup returns the same instance rather than building another.
        assertSame(backend, registry.getBackend("cct"));
        assertNull(registry.getBackend("other"));
        // An unknown name returns null and leaves no entry in the cache.
        assertFalse(registry.backends.containsKey("other"));
    }

    @Test
    public void linearZoomFromRatios() {
        assertSame(Unit.INSTANCE, new MappingCallback(1, recorder).invoke(new ZoomValues(2f, 1f, 4f, null)));
        // 0.667 equals (1/1 − 1/2) / (1/1 − 1/4) = 0.5 / 0.75 for ratio 2 between 1 and 4.
        assertEquals(0.667, (Double) recorder.calls.get(0), 0.001);
    }

    @Test
    public void linearZoomRules() {
        MappingCallback callback = new MappingCallback(1, recorder);
        // A non-null fourth value is reported as given, 0.25, rather than computed.
        callback.invoke(new ZoomValues(2f, 1f, 4f, 0.25f));
        callback.invoke(new ZoomValues(4f, 1f, 4f, null));
        callback.invoke(new ZoomValues(8f, 1f, 4f, null));
        // Ratios above the maximum and below the minimum are expected to end at 1.0 and 0.0.
        callback.invoke(new ZoomValues(0.5f, 1f, 4f, null));
        // Equal minimum and maximum give 0.0.
        callback.invoke(new ZoomValues(2f, 3f, 3f, null));
        assertEquals(Arrays.asList(0.25, 1.0, 1.0, 0.0, 0.0), recorder.calls);
    }

    @Test
    public void otherCallbackKinds() {
        assertSame(Unit.INSTANCE, new MappingCallback(0, recorder).invoke(7));
        // Each barcode becomes a map of rawValue, displayValue, format and type.
        assertSame(Unit.INSTANCE, new MappingCallback(2, recorder).invoke(Arrays.asList(new Barcode("raw", "shown", 256, 8))));
        assertSame(Unit.INSTANCE, new MappingCallback(3, recorder).invoke(new Outcome("value")));
        assertEquals(7, recorder.calls.get(0));
        assertEquals("[{rawValue=raw, displayValue=shown, format=256, type=8}]", recorder.calls.get(1).toString());
        // Kind 3 delivers the Outcome's value inside a ValueWrapper.
        assertEquals("value", ((ValueWrapper) recorder.calls.get(2)).value);
    }

    @Test
    public void nullBarcodeIsRejected() {
        // A null element in the barcode list raises NullPointerException.
        assertThrows(NullPointerException.class, () -> new MappingCallback(2, recorder).invoke(Arrays.asList((Barcode) null)));
    }

    @Test
    public void orientationStream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScannerOrientationHandler handler = new ScannerOrientationHandler(activity);
        // Registering the listener lets Robolectric deliver later rotation changes to it.
        activity.getSystemService(DisplayManager.class).registerDisplayListener(handler.displayListener, null);
        List<Integer> rotations = new ArrayList<>();
        handler.orientationCallback = rotations::add;
        // From here orientation events go to the recorder as the event sink.
        handler.onListen(null, recorder);
        ShadowDisplay display = shadowOf(activity.getDisplay());
        display.setRotation(1);
        handler.displayListener.onDisplayChanged(activity.getDisplay().getDisplayId());
        shadowOf(Looper.getMainLooper()).idle();
        // Rotation 1 reaches the handler twice, by the direct call and by the registered listener
        // once the looper runs, yet only one event is recorded.
        assertEquals("[{name=orientation, data=LANDSCAPE_LEFT}]", recorder.calls.toString());
        handler.onCancel();
        display.setRotation(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.calls.size());
        // After onCancel, rotation 3 still reaches orientationCallback but no event reaches the
        // recorder.
        assertEquals(Arrays.asList(1, 1, 3), rotations);
    }

    @Test
    public void displayChangesClearTheCache() {
        DisplayCache cache = new DisplayCache();
        RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                .registerDisplayListener(new DisplayChangeListener(1, cache), null);
        // A one-element array because a lambda can only capture an effectively final local.
        int[] displayId = new int[1];
        for (Runnable change : new Runnable[] {() -> displayId[0] = ShadowDisplayManager.addDisplay("w100dp-h200dp"),
                () -> ShadowDisplayManager.changeDisplay(displayId[0], "w200dp-h100dp"), () -> ShadowDisplayManager.removeDisplay(displayId[0])}) {
            // Refills the cache before each change so every step must clear it again.
            cache.display = ShadowDisplay.getDefaultDisplay();
            cache.size = new Size(1, 1);
            change.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(cache.display);
            assertNull(cache.size);
        }
    }

    @Test
    public void barcodeErrorEvent() {
        MultiHandler handler = new MultiHandler(null, 0);
        handler.onListen(null, recorder);
        // Kind 0 sends the text as a barcode error through sendError.
        new TaskRunnable(handler, 0, "bad").run();
        handler.onCancel();
        // After onCancel the handler has no sink, so this error is not recorded.
        new TaskRunnable(handler, 0, "dropped").run();
        assertEquals(Arrays.asList("MOBILE_SCANNER_BARCODE_ERROR: bad"), recorder.calls);
    }

    @Test
    public void barcodeRepliesToThePendingCall() {
        ScannerController controller = new ScannerController();
        controller.pendingResult = recorder;
        // Kind 2 answers the pending call with the barcode event and clears pendingResult.
        new TaskRunnable(controller, 2, Arrays.asList("a")).run();
        assertNull(controller.pendingResult);
        controller.pendingResult = recorder;
        // Kind 3 answers with an error whose message is the text and whose details are null.
        new TaskRunnable(controller, 3, "bad").run();
        assertNull(controller.pendingResult);
        // With no pending call this error goes nowhere, so recorder.calls holds only two entries.
        new TaskRunnable(controller, 3, "unanswered").run();
        assertEquals("[{name=barcode, data=[a]}, MOBILE_SCANNER_BARCODE_ERROR: bad: null]", recorder.calls.toString());
    }

    @Test
    public void startReply() {
        // Kind 4 takes the recorder as target and replies with a map built from the StartResult.
        new TaskRunnable(recorder, 4, new StartResult(3L, 640.0, 480.0, "PORTRAIT_UP", true, 90, 1, 2, 0)).run();
        Map reply = (Map) recorder.calls.get(0);
        assertEquals(8, reply.size());
        assertEquals("{width=640.0, height=480.0}", reply.get("size").toString());
        // The expected string fixes the key order as well as the values, with size nested as width
        // and height.
        assertEquals("{textureId=3, size={width=640.0, height=480.0}, naturalDeviceOrientation=PORTRAIT_UP, handlesCropAndRotation=true, "
                + "sensorOrientation=90, currentTorchState=1, numberOfCameras=2, cameraDirection=0}", reply.toString());
    }

    @Test
    public void startErrors() {
        for (Exception exception : new Exception[] {new AlreadyStartedException(), new CameraErrorException(), new NoCameraException(),
                new RuntimeException(), null}) {
            // Kind 5 takes the exception as target and the recorder as argument; a plain
            // RuntimeException and null both map to the generic error.
            new TaskRunnable(exception, 5, recorder).run();
        }
        assertEquals(Arrays.asList("MOBILE_SCANNER_ALREADY_STARTED_ERROR: The scanner was already started.: null",
                "MOBILE_SCANNER_CAMERA_ERROR: An error occurred when opening the camera.: null",
                "MOBILE_SCANNER_NO_CAMERA_ERROR: No cameras available.: null",
                "MOBILE_SCANNER_GENERIC_ERROR: An unknown error occurred.: null",
                "MOBILE_SCANNER_GENERIC_ERROR: An unknown error occurred.: null"), recorder.calls);
    }
}
