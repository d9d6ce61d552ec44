/*
 * Immutable reply to a scanner start. It carries the preview texture id, its width and height as
 * doubles, the natural device orientation name, whether crop and rotation are handled, and the
 * sensor orientation, torch state, camera count and camera direction.
 */
package startup;

public final class StartResult {
    public final long textureId;
    public final double width;
    public final double height;
    public final String naturalDeviceOrientation;
    public final boolean handlesCropAndRotation;
    public final int sensorOrientation;
    public final int currentTorchState;
    public final int numberOfCameras;
    public final int cameraDirection;

    /**
     * Arguments bind to fields by position: width comes before height and sensorOrientation before
     * currentTorchState, so swapped ints still compile.
     */
    public StartResult(long textureId, double width, double height, String naturalDeviceOrientation, boolean handlesCropAndRotation,
            int sensorOrientation, int currentTorchState, int numberOfCameras, int cameraDirection) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.naturalDeviceOrientation = naturalDeviceOrientation;
        this.handlesCropAndRotation = handlesCropAndRotation;
        this.sensorOrientation = sensorOrientation;
        this.currentTorchState = currentTorchState;
        this.numberOfCameras = numberOfCameras;
        this.cameraDirection = cameraDirection;
    }
}
