/*
 * Immutable zoom snapshot: the current, minimum and maximum ratios, plus a boxed linear zoom that
 * may be null.
 */
package zoom;

public final class ZoomValues {
    public final float zoomRatio;
    public final float minZoomRatio;
    public final float maxZoomRatio;
    public final Float linearZoom;

    public ZoomValues(float zoomRatio, float minZoomRatio, float maxZoomRatio, Float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.linearZoom = linearZoom;
    }
}
