/*
 * Constructs an EdgeEffect for the given context with the supplied AttributeSet, via the
 * two-argument platform constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectFactory {

    public static EdgeEffect newEdgeEffect(Context context, AttributeSet attributeSet) {
        return new EdgeEffect(context, attributeSet);
    }
}
