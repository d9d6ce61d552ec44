package tracking;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mobile.scanner.TaskRunnable;

public final class PlaylistBundle {
    public final Uri uri;
    public final Handler handler;
    public boolean loadPending;
    public String playlist;
    public IOException loadError;

    public PlaylistBundle(Uri uri, Handler handler) {
        this.uri = uri;
        this.handler = handler;
    }

    // A refresh while a load is pending does nothing. A deferred one posts the load to the
    // handler, where TaskRunnable clears the flag and loads.
    public void refresh(boolean deferred) {
        if (loadPending) {
            return;
        }
        if (deferred) {
            loadPending = true;
            handler.post(new TaskRunnable(this, 29, uri));
        } else {
            load(uri);
        }
    }

    public void load(Uri uri) {
        try (InputStream in = new URL(uri.toString()).openStream()) {
            playlist = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            loadError = null;
        } catch (IOException e) {
            loadError = e;
        }
    }
}
