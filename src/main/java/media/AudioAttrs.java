/*
 * Empty marker type for audio attributes, carrying no data.
 */
package media;

public final class AudioAttrs {}
