/*
 * Keeps the context and audio attributes it was built with, a routed device and the latest
 * Capabilities, which onCapabilitiesChanged replaces whole; both mutable fields start null.
 */
package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;

import media.AudioAttrs;

public final class CapabilitiesReceiver {
    public final Context context;
    public final AudioAttrs attributes;
    public AudioDeviceInfo routedDevice;
    public Capabilities capabilities;

    public CapabilitiesReceiver(Context context, AudioAttrs attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    public void onCapabilitiesChanged(Capabilities capabilities) {
        this.capabilities = capabilities;
    }
}
