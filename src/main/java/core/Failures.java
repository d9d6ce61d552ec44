/*
 * Throws NullPointerException carrying the given message, so fail never returns normally.
 */
package core;

public final class Failures {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
