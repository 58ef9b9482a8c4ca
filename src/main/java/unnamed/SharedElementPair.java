package unnamed;

/** A view of the opening screen and the transition name it takes to the opened screen. */
public class SharedElementPair<V, N> {
    public final V first;
    public final N second;

    public SharedElementPair(V first, N second) {
        this.first = first;
        this.second = second;
    }
}
