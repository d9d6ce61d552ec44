/*
 * Sink for stream events, taking either an event or an error code and message.
 */
package messages;

public interface EventOutput {
    void sendEvent(Object event);

    void sendError(String code, String message);
}
