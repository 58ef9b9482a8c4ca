/*
 * Holds width and height getters only; each call throws a NullPointerException and no size is
 * stored.
 */
package unnamed;

public final class Dimensions {

    public final int getWidth() {
        throw null;
    }

    public final int getHeight() {
        throw null;
    }
}
