package unnamed;

/** Configures a list's adapter and its view once the two are made (decorations, spacing). */
public interface AdapterConfigurer<A, V> {
    void accept(A adapter, V view);
}
