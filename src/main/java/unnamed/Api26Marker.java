package unnamed;

public abstract class Api26Marker {

    /**
     * Intentionally empty; it only marks code that runs on API 26 and above.
     */
    public static void mark() {}

}
