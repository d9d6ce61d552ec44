package tracking;

import java.util.HashMap;

public final class PlaylistBundles {
    // Uri to its PlaylistBundle.
    public final HashMap bundles = new HashMap();
}
