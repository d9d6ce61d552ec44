/*
 * Keeps a final reference to one PlayerHandle and nothing else.
 */
package listeners;

import player.PlayerHandle;

public final class PlayerForwarder {
    public final PlayerHandle player;

    public PlayerForwarder(PlayerHandle player) {
        this.player = player;
    }
}
