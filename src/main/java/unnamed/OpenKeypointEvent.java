package unnamed;

/** Asks the keypoint tree to open at the keypoint of the exercise just handed in. */
public class OpenKeypointEvent extends ActionEvent {
    public static final String ACTION = "open.keypoint";

    public OpenKeypointEvent(int keypointId) {
        super(ACTION);
        intent.putExtra("keypointId", keypointId);
    }

    public String getAction() {
        return intent.getAction();
    }

    public int getId() {
        return intent.getIntExtra("keypointId", 0);
    }
}
