/*
 * Callback told each new rotation as an int.
 */
package interop;

public interface RotationListener {
    void onRotationChanged(int rotation);
}
