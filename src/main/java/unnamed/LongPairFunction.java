package unnamed;

/**
 * A function of two arguments.
 */
public interface LongPairFunction<A, B, R> {
    R apply(A a, B b);
}
