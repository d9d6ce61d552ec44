package media;

// A timeline of one period; a null period uid makes it empty.
public class MediaTimeline {
    public final Object periodUid;
    public final long positionInWindowUs;

    public MediaTimeline(Object periodUid, long positionInWindowUs) {
        this.periodUid = periodUid;
        this.positionInWindowUs = positionInWindowUs;
    }

    public boolean isEmpty() {
        return periodUid == null;
    }

    public void fillPeriod(Object uid, PeriodInfo period) {
        period.positionInWindowUs = positionInWindowUs;
    }
}
