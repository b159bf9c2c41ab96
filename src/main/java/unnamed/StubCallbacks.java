/*
 * Provides a static apply() with an empty body, so calls do nothing.
 */
package unnamed;

public abstract class StubCallbacks {

    public static void apply() {}

}
