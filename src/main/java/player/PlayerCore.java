/*
 * Central player state: the current PlaybackState, SourceHolders, discontinuity listeners and an
 * analytics collector. currentIndex matches the current period's uid against the holders'
 * timelines and falls back to maskIndex. applyState swaps in a new state and notifies listeners
 * only when the position changed.
 */
package player;

import analytics.EventCollector;

import java.util.ArrayList;
import java.util.List;

import media.PeriodInfo;

import support.MultiHandler;

public final class PlayerCore {
    public int pendingAcks;
    public int pendingReason;
    public boolean hasPendingReason;
    public PlaybackState currentState;
    /**
     * -1 means no index is masked; currentIndex returns this value whenever no holder matches.
     */
    public int maskIndex = -1;
    public long maskPositionMs;
    public final List holders = new ArrayList();
    // ValueCallbacks that get each PlayerEvent.
    public final List listeners = new ArrayList();
    public final PeriodInfo scratchPeriod = new PeriodInfo();
    public final EventCollector analytics = new EventCollector();

    public PlayerCore(PlaybackState initialState) {
        this.currentState = initialState;
    }

    // The index of the holder that holds the current period; the masked index while the timeline
    // is empty or no holder holds it.
    public int currentIndex() {
        if (currentState.timeline.isEmpty()) {
            return maskIndex;
        }
        for (int index = 0; index < holders.size(); index++) {
            // The first match wins: holders with uids A, B, A and a period uid of A give 0.
            if (currentState.periodKey.uid.equals(((SourceHolder) holders.get(index)).timeline.periodUid)) {
                return index;
            }
        }
        return maskIndex;
    }

    public void applyState(PlaybackState state, int timelineChangeReason, boolean positionChanged, int reason, long startPositionUs,
            int windowIndex) {
        // Set first, so the listeners invoked below already read the new state.
        currentState = state;
        if (positionChanged) {
            MultiHandler.dispatch(listeners, new PlayerEvent(reason, startPositionUs, windowIndex));
        }
    }
}
