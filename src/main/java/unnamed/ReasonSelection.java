package unnamed;

/** A reason the user checked or unchecked in a list of reasons. */
public class ReasonSelection<R, C> {
    public final R reason;
    public final C checked;

    public ReasonSelection(R reason, C checked) {
        this.reason = reason;
        this.checked = checked;
    }
}
