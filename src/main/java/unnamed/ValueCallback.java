package unnamed;

/**
 * A function the lists hand their items to (a tapped item, a picked value): takes one value and
 * gives a result.
 */
public interface ValueCallback<T, R> {
    R apply(T value);
}
