/*
 * Reacts to display events in one of two modes chosen by kind. With a nonzero kind the target is a
 * display cache, and every add, change or remove nulls its display and size under the cache lock,
 * so the next read must look them up again. With kind 0 the target is a ScannerOrientationHandler
 * and only change events matter. The new rotation goes to its rotation callback, and a changed
 * orientation is stored and posted to the main thread for delivery to the event sink.
 */
package mobile.scanner;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

import interop.RotationListener;

import plugin.DeviceOrientation;

// Kind 0 tracks rotation for the scanner; any other kind clears a display cache.
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    /**
     * Also fixes how target is cast in every callback, so kind and target type must match.
     */
    public final int kind;
    public final Object target;

    public DisplayChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void skipDisplayAdded(int displayId) {}

    private void skipDisplayRemoved(int displayId) {}

    @Override
    public final void onDisplayAdded(int displayId) {
        if (kind != 0) {
            displays.DisplayCache cache = (displays.DisplayCache) target;
            synchronized (cache.lock) {
                cache.display = null;
                cache.size = null;
            }
        }
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        if (kind != 0) {
            displays.DisplayCache cache = (displays.DisplayCache) target;
            synchronized (cache.lock) {
                cache.display = null;
                cache.size = null;
            }
            return;
        }
        // Kind 0 reaches this point only on change events; additions and removals do nothing in
        // this mode.
        ScannerOrientationHandler scannerOrientationHandler = (ScannerOrientationHandler) target;
        RotationListener rotationListener = scannerOrientationHandler.orientationCallback;
        if (rotationListener != null) {
            rotationListener.onRotationChanged(scannerOrientationHandler.currentDisplay().getRotation());
        }
        DeviceOrientation orientation = scannerOrientationHandler.currentOrientation();
        // Comparing with lastOrientation means repeated change events with the same rotation post
        // one event, not several. Storing it here, before the post runs, stops later callbacks
        // from queueing duplicates.
        if (orientation != scannerOrientationHandler.lastOrientation) {
            scannerOrientationHandler.lastOrientation = orientation;
            // TaskRunnable kind 1 reads the handler's eventSink on the main thread and sends the
            // event only if a listener is attached then.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(scannerOrientationHandler, 1, orientation));
        }
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        if (kind != 0) {
            displays.DisplayCache cache = (displays.DisplayCache) target;
            synchronized (cache.lock) {
                cache.display = null;
                cache.size = null;
            }
        }
    }
}
