/*
 * Mutable slot for one source's timeline, matched by PlayerCore.currentIndex.
 */
package player;

import media.MediaTimeline;

public final class SourceHolder {
    public MediaTimeline timeline;
}
