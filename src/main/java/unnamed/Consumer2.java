package unnamed;

/** Takes one value (a click's payload, a result, a position). */
public interface Consumer2<T> {
    void accept(T t);
}
