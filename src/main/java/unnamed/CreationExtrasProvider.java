/*
 * Returns the shared CreationExtras.Empty instance whatever getter is passed, so callers receive
 * no extras.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class CreationExtrasProvider {

    public static CreationExtras getCreationExtras(HasDefaultViewModelProviderFactory getter) {
        return CreationExtras.Empty.INSTANCE;
    }
}
