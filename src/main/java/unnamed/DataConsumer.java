package unnamed;

/** Takes a value the user picked or a request answered with. */
public interface DataConsumer<T> {
    void accept(T value);
}
