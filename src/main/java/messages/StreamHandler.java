/*
 * Stream lifecycle: onListen hands over the sink and onCancel ends the stream.
 */
package messages;

public interface StreamHandler {
    void onListen(Object arguments, EventOutput sink);

    void onCancel();
}
