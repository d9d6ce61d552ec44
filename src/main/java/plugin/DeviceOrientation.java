/*
 * The four device orientations; OrientationEvents sends their names as event data.
 */
package plugin;

public enum DeviceOrientation {
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
