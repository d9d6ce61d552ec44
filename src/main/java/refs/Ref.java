/*
 * Immutable holder of one value, such as the AudioOutput a ChannelHub keeps.
 */
package refs;

public final class Ref {
    public final Object value;

    public Ref(Object value) {
        this.value = value;
    }
}
