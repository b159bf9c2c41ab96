/*
 * Creates an empty NetworkEvent.Builder for recording media metrics network events.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventBuilderFactory {

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }
}
