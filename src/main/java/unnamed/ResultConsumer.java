package unnamed;

/** Takes one result: a click's item, a computed answer, a file to visit. */
public interface ResultConsumer<T> {
    void accept(T result);
}
