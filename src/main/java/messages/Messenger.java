/*
 * Sends an encoded message on a named channel, with a callback for the reply.
 */
package messages;

import functions.ValueCallback;

public interface Messenger {
    void send(String channel, Object message, ValueCallback reply);
}
