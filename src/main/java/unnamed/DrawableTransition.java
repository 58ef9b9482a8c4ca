package unnamed;

/** How a loaded picture comes into its target (none: it is shown at once). */
public interface DrawableTransition<T> {
}
