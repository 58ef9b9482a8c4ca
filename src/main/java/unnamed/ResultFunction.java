package unnamed;

/** A callback that gets a result and answers whether it handled it. */
public interface ResultFunction<T, R> {
    R apply(T value);
}
