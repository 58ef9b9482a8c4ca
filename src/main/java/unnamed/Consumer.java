package unnamed;

/** A callback that takes a value and answers (the community's click handlers answer whether they handled it). */
public interface Consumer<T, R> {
    R apply(T t);
}
