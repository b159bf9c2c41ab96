/*
 * Throws ClassCastException for any non-null argument; returns normally only for null.
 */
package unnamed;

public abstract class ObjectCastGuard {

    public static void checkNull(Object any) {
        if (any != null) {
            throw new ClassCastException();
        }
    }
}
