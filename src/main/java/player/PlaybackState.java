/*
 * Immutable snapshot of the player: its timeline, the current period key, and the requested and
 * discontinuity positions in microseconds. PlayerCore replaces the whole snapshot rather than
 * editing fields.
 */
package player;

import media.MediaTimeline;

import mediasource.PeriodKey;

public final class PlaybackState {
    public final MediaTimeline timeline;
    public final PeriodKey periodKey;
    public final long requestedPositionUs;
    public final long discontinuityPositionUs;

    public PlaybackState(MediaTimeline timeline, PeriodKey periodKey, long requestedPositionUs, long discontinuityPositionUs) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.requestedPositionUs = requestedPositionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
    }
}
