package unnamed;

/**
 * Consumer that has a throw statement in the it's accept method signature
 *
 * @param <T> the type parameter
 */
public interface ThrowingConsumer<T> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @throws Exception checked exception to be thrown
     */
    void accept(T t) throws Exception;
}
