/*
 * Creates an InMemoryDexClassLoader that loads classes from dex bytes held in a ByteBuffer, with
 * the given parent loader.
 */
package unnamed;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class InMemoryDexClassLoaderFactory {

    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer dexBuffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexBuffer, parent);
    }
}
