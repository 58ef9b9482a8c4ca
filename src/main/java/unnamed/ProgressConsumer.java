package unnamed;

/** Takes one value as a step finishes. */
public interface ProgressConsumer<T> {
    void accept(T value);
}
