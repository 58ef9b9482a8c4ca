package unnamed;

/** A shared element of a screen transition, under the name the course-set screens use. */
public class TransitionPair<V, N> extends SharedElementPair<V, N> {

    public TransitionPair(V first, N second) {
        super(first, second);
    }
}
