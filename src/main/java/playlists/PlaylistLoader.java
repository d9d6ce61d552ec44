/*
 * Reaches its PlaylistTracker through a Link; kind-28 TaskRunnables start loads with it.
 */
package playlists;

import links.Link;

public final class PlaylistLoader {
    public final Link link;

    public PlaylistLoader(Link link) {
        this.link = link;
    }
}
