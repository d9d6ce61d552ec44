/*
 * Immutable update bundling a new PlaybackState, an ack count and a reason that counts only when
 * hasReason is true.
 */
package player;

public final class StateUpdate {
    public final PlaybackState state;
    public final int acks;
    public final boolean hasReason;
    public final int reason;

    public StateUpdate(PlaybackState state, int acks, boolean hasReason, int reason) {
        this.state = state;
        this.acks = acks;
        this.hasReason = hasReason;
        this.reason = reason;
    }
}
