package unnamed;

/** A screen that hosts pages; a {@link Page} is one of them. */
public interface PageHost {

    interface Page {
    }
}
