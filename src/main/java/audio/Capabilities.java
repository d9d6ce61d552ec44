/*
 * Records which encodings an audio device supports and its largest channel count; resolve builds
 * it from an AudioDeviceInfo.
 */
package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;

import media.AudioAttrs;

public final class Capabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public Capabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    // The device's encodings and its largest channel count, 0 when it reports none.
    public static Capabilities resolve(Context context, AudioAttrs attributes, AudioDeviceInfo device) {
        int maxChannelCount = 0;
        // Keeps a running maximum, so the order of counts does not matter: counts {2, 8, 6} end at
        // 8.
        for (int count : device.getChannelCounts()) {
            maxChannelCount = Math.max(maxChannelCount, count);
        }
        return new Capabilities(device.getEncodings(), maxChannelCount);
    }
}
