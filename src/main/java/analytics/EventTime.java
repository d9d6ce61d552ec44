/*
 * Pairs a period with the elapsed-realtime milliseconds at which EventCollector stamped it.
 */
package analytics;

import mediasource.PeriodKey;

public final class EventTime {
    public final long realtimeMs;
    public final PeriodKey period;

    public EventTime(long realtimeMs, PeriodKey period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
