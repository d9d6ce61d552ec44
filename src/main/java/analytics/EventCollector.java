package analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mediasource.PeriodKey;

import support.MultiHandler;

public final class EventCollector {
    public final PeriodQueue periodQueue = new PeriodQueue();
    // ValueCallbacks that get each EventAction.
    public final List listeners = new ArrayList();
    // Event id to the EventTime it was last sent with.
    public final HashMap eventTimes = new HashMap();

    public EventTime eventTime(PeriodKey period) {
        return new EventTime(SystemClock.elapsedRealtime(), period);
    }

    public void sendEvent(EventTime time, int eventId, EventAction action) {
        eventTimes.put(eventId, time);
        MultiHandler.dispatch(listeners, action);
    }
}
