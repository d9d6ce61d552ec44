/*
 * Backend built around one BackendContext held in a final field.
 */
package transport.backend;

public final class Backend {
    public final BackendContext context;

    public Backend(BackendContext context) {
        this.context = context;
    }
}
