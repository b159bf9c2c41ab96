/*
 * Static helpers for reading dependencies out of a Firebase ComponentContainer, either by a
 * Qualified key or by a bare class turned into an unqualified key with Qualified.unqualified.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class ComponentContainerUtils {

    public static Set getSet(ComponentContainer container, Qualified qualified) {
        // Resolves the set provider for the key and reads it at once, casting the result to a raw
        // Set.
        return (Set) container.setOfProvider(qualified).get();
    }

    public static Object getDependency(ComponentContainer container, Qualified qualified) {
        Provider provider = container.getProvider(qualified);
        // A null provider yields null rather than a call on it; otherwise the provider is read
        // immediately.
        return provider == null ? null : provider.get();
    }

    public static Object getDependencyByClass(ComponentContainer container, Class clazz) {
        return container.get(Qualified.unqualified(clazz));
    }

    public static Deferred getDeferred(ComponentContainer container, Class clazz) {
        return container.getDeferred(Qualified.unqualified(clazz));
    }

    public static Provider getProvider(ComponentContainer container, Class clazz) {
        return container.getProvider(Qualified.unqualified(clazz));
    }

    public static Set getSetByClass(ComponentContainer container, Class clazz) {
        return container.setOf(Qualified.unqualified(clazz));
    }
}
