/*
 * Receives events one at a time; a kind-26 TaskRunnable delivers through it.
 */
package events;

import eventdata.Event;

public interface Dispatcher {
    void deliver(Event event);
}
