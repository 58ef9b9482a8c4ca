package unnamed;

/** What an exercise screen loads its exercise by. */
public class LoadParam {
    public final long exerciseId;

    public LoadParam(long exerciseId) {
        this.exerciseId = exerciseId;
    }
}
