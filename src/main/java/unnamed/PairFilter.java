package unnamed;

/** Maps one value to another (e.g. a list position to a data position). */
public interface PairFilter<A, B> {
    B apply(A value);
}
