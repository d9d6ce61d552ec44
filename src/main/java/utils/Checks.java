/*
 * verify throws an IllegalStateException with no message whenever its condition is false.
 */
package utils;

public final class Checks {
    public static void verify(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
