/*
 * Unchecked exception that carries an error code and details alongside its message.
 */
package webview;

public final class ApiError extends RuntimeException {
    public final String code;
    public final Object details;

    public ApiError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
