/*
 * Timeline built from child timelines: it is empty only when every child is, and a period is
 * filled by the first child whose uid matches.
 */
package player;

import media.MediaTimeline;
import media.PeriodInfo;

public final class CompositeTimeline extends MediaTimeline {
    public final MediaTimeline[] children;

    public CompositeTimeline(MediaTimeline... children) {
        // Its own uid is null and its position 0, so only the children count, and a composite with
        // no children is empty.
        super(null, 0);
        this.children = children;
    }

    @Override
    public boolean isEmpty() {
        for (MediaTimeline child : children) {
            if (!child.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // The child that holds the period fills it.
    @Override
    public void fillPeriod(Object uid, PeriodInfo period) {
        for (MediaTimeline child : children) {
            // When no child matches, the period is left as it was.
            if (uid.equals(child.periodUid)) {
                child.fillPeriod(uid, period);
                return;
            }
        }
    }
}
