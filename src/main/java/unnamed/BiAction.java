package unnamed;

/**
 * An action on two values, such as an adapter and the list it is attached to
 * ({@link StudyHistoryAdapter}), or a context and the clicked row ({@link PrimeServiceAdapter}).
 */
@FunctionalInterface
public interface BiAction<A, B> {
    void accept(A first, B second);
}
