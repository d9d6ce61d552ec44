/*
 * Exposes the device orientation as an event stream: onListen stores the sink and onCancel clears
 * it. The owned DisplayChangeListener (kind 0) calls currentOrientation on display changes and
 * posts events, which TaskRunnable sends to whichever sink is stored when they run.
 */
package mobile.scanner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import interop.RotationListener;

import messages.EventOutput;
import messages.StreamHandler;

import plugin.DeviceOrientation;

public final class ScannerOrientationHandler implements StreamHandler {
    /**
     * Null while no listener is attached; orientation events posted in that time are dropped.
     */
    public EventOutput eventSink;
    /**
     * Starts null, so the first display change always counts as new and posts an event.
     */
    public DeviceOrientation lastOrientation;
    /**
     * Optional; when set it receives the raw rotation on every display change, even when the
     * orientation has not changed.
     */
    public RotationListener orientationCallback;
    public final Activity activity;
    public final DisplayChangeListener displayListener;

    public ScannerOrientationHandler(Activity activity) {
        // getClass() throws NullPointerException for a null activity.
        activity.getClass();
        this.activity = activity;
        this.displayListener = new DisplayChangeListener(0, this);
    }

    /**
     * On API 30 and above it uses the activity's own display. Below that, or when that returns
     * null, it falls back to the window manager's default display, checked for null through
     * getClass().
     */
    public Display currentDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = this.activity.getDisplay();
            if (display != null) {
                return display;
            }
        }
        Object systemService = this.activity.getSystemService(Context.WINDOW_SERVICE);
        systemService.getClass();
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        defaultDisplay.getClass();
        return defaultDisplay;
    }

    /**
     * Rotation 0 maps to portrait up, 1 to landscape left, 2 to portrait down and 3 to landscape
     * right; any other value falls back to portrait up.
     */
    public DeviceOrientation currentOrientation() {
        int rotation = currentDisplay().getRotation();
        return rotation != 0 ? rotation != 1 ? rotation != 2 ? rotation != 3 ? DeviceOrientation.PORTRAIT_UP : DeviceOrientation.LANDSCAPE_RIGHT : DeviceOrientation.PORTRAIT_DOWN : DeviceOrientation.LANDSCAPE_LEFT : DeviceOrientation.PORTRAIT_UP;
    }

    @Override
    public void onCancel() {
        this.eventSink = null;
    }

    @Override
    public void onListen(Object arguments, EventOutput sink) {
        this.eventSink = sink;
    }
}
