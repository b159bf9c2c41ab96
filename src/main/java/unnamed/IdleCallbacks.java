/*
 * Offers a static apply() that does nothing and returns at once.
 */
package unnamed;

public abstract class IdleCallbacks {

    public static void apply() {}

}
