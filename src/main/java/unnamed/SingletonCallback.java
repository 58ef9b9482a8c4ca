/*
 * One shared Callback instance; the private constructor blocks any other instances.
 */
package unnamed;

public final class SingletonCallback implements CallbackRegistry.Callback {
    public static final SingletonCallback INSTANCE = new SingletonCallback();

    private SingletonCallback() {}
}
