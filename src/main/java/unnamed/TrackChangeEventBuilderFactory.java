/*
 * Starts a TrackChangeEvent.Builder from a single int, passed unchanged to the platform
 * constructor.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEventBuilderFactory {

    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackChangeReason) {
        return new TrackChangeEvent.Builder(trackChangeReason);
    }
}
