/*
 * Identifies a media period by uid and ad group index, with value equality so that equal keys work
 * as one HashMap key.
 */
package mediasource;

import java.util.Objects;

public final class PeriodKey {
    public final Object uid;
    public final int adGroupIndex;

    public PeriodKey(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    // An ad group index of -1 marks a content period.
    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PeriodKey)) {
            return false;
        }
        PeriodKey other = (PeriodKey) object;
        // Both fields must match; uids compare with equals, so a null uid equals only another null
        // uid.
        return Objects.equals(uid, other.uid) && adGroupIndex == other.adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, adGroupIndex);
    }
}
