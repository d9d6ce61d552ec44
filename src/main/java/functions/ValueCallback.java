/*
 * Single-method callback that takes one value and returns a result.
 */
package functions;

public interface ValueCallback {
    Object invoke(Object value);
}
