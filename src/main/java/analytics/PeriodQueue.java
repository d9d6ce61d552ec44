package analytics;

public final class PeriodQueue {
    // The PeriodKey being read.
    public Object readingPeriod;
}
