/*
 * Immutable discontinuity report: reason code, position in microseconds and window index, sent by
 * PlayerCore.applyState.
 */
package player;

// A position discontinuity.
public final class PlayerEvent {
    public final int reason;
    public final long positionUs;
    public final int windowIndex;

    public PlayerEvent(int reason, long positionUs, int windowIndex) {
        this.reason = reason;
        this.positionUs = positionUs;
        this.windowIndex = windowIndex;
    }
}
