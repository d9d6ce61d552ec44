/*
 * Immutable request naming the playlist Uri to refresh.
 */
package playlists;

import android.net.Uri;

public final class PlaylistRequest {
    public final Uri uri;

    public PlaylistRequest(Uri uri) {
        this.uri = uri;
    }
}
