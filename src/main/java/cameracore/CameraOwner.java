/*
 * Supplies the Lifecycle that camera observers are added to and removed from.
 */
package cameracore;

import androidx.lifecycle.Lifecycle;

public interface CameraOwner {
    Lifecycle lifecycle();
}
