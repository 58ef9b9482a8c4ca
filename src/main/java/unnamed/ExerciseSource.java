package unnamed;

/** Where a loaded exercise comes from: fetched anew, or restored with a recreated screen. */
public enum ExerciseSource {
    REMOTE,
    RESTORED
}
