package unnamed;

/** Turns a value into another (a list row's state from its item). */
public interface Transformer<T, R> {
    R apply(T value);
}
