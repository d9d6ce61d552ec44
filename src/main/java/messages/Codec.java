/*
 * Turns a message into the form that is sent over a channel.
 */
package messages;

public interface Codec {
    Object encode(Object message);
}
