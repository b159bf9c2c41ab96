/*
 * Creates an empty PlaybackStateEvent.Builder used to report playback state changes to media
 * metrics.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateEventBuilderFactory {

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
