/*
 * Holds an event's int kind; EventCollector passes it to each listener.
 */
package analytics;

// Kind 7: audio disabled.
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
