/*
 * Computation that returns a value and may throw any checked exception.
 */
package channels;

public interface ResultTask {
    Object compute() throws Exception;
}
