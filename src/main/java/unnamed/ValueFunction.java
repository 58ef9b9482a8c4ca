package unnamed;

/** A value computed from another (e.g. whether a chapter is the current one). */
public interface ValueFunction<T, R> {
    R apply(T value);
}
