package unnamed;

/** Maps one index to another (e.g. a list position to an index in the data). */
public interface IndexMapper<A, B> {
    B apply(A index);
}
