/*
 * Camera entry that exposes the CameraOwner it was built with.
 */
package cameracore;

public final class TrackedCamera {
    public final CameraOwner owner;

    public TrackedCamera(CameraOwner owner) {
        this.owner = owner;
    }

    public CameraOwner owner() {
        return owner;
    }
}
