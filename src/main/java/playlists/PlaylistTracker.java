/*
 * Points at the PlaylistBundles in which requests look up their Uri-keyed bundle.
 */
package playlists;

import tracking.PlaylistBundles;

public final class PlaylistTracker {
    public final PlaylistBundles owner;

    public PlaylistTracker(PlaylistBundles owner) {
        this.owner = owner;
    }
}
