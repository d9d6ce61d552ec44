/*
 * Immutable wrapper around one value; ReplyAdapter wraps channel replies in it.
 */
package lang;

public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
