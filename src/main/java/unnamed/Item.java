package unnamed;

/** One entry that an {@link ItemsProvider} hands out; the callers read nothing of it but its presence. */
public class Item {
}
