/*
 * Thin wrapper that exposes one PlayerCore through a final field.
 */
package player;

public final class PlayerHandle {
    public final PlayerCore core;

    public PlayerHandle(PlayerCore core) {
        this.core = core;
    }
}
