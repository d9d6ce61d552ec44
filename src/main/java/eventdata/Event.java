/*
 * Immutable wrapper for one payload object delivered through a Dispatcher.
 */
package eventdata;

public final class Event {
    public final Object payload;

    public Event(Object payload) {
        this.payload = payload;
    }
}
