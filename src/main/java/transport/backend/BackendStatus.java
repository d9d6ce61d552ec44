/*
 * Three backend results: success, a transient error or a fatal one.
 */
package transport.backend;

public enum BackendStatus {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR
}
