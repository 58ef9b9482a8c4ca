// Stand-in for ButterKnife's Unbinder (many *_ViewBinding classes here have no unbind(), so it has a default).
package butterknife;

/** Handle returned by {@link ButterKnife#bind}; {@link #unbind()} releases the bound views. */
public interface Unbinder {
    /** Returned when a target has no binding class. */
    Unbinder EMPTY = new Unbinder() {
    };

    /** Clears the bindings; bindings that hold nothing to clear keep this no-op. */
    default void unbind() {
    }
}
