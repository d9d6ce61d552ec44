/*
 * Single-value enum returned by callbacks that have no meaningful result.
 */
package lang;

public enum Unit {
    INSTANCE
}
