package unnamed;

/** The id of a stored item, by which a list read from a table is put in the order asked for. */
public interface IdGetter {
    int getId(Object item);
}
