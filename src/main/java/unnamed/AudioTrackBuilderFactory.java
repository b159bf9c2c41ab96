/*
 * Creates a fresh, unconfigured AudioTrack.Builder for the caller to fill in.
 */
package unnamed;

import android.media.AudioTrack;

public abstract class AudioTrackBuilderFactory {

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }
}
