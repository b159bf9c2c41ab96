/*
 * Creates an empty PlaybackMetrics.Builder for collecting media playback metrics to report.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsBuilderFactory {

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
