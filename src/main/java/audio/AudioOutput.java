/*
 * Mutable holder for the CapabilitiesReceiver attached to an audio output.
 */
package audio;

public final class AudioOutput {
    public CapabilitiesReceiver capabilitiesReceiver;
}
