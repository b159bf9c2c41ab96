/*
 * Creates a MediaCodec video PerformancePoint from a width, height and frame rate, passed to the
 * constructor in that order.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class PerformancePointFactory {

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
