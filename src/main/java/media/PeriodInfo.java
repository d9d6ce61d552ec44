/*
 * Mutable period record that timelines fill with its position in the window, in microseconds.
 */
package media;

public final class PeriodInfo {
    public long positionInWindowUs;
}
