package unnamed;

/** A table of the app's database whose rows its CursorMapper reads. */
public interface DbTable {
}
