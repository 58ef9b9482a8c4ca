package unnamed;

/** How the scratch pad is opened: the request code its result comes back under. */
public class ScratchConfig {
    public static final ScratchConfig DEFAULT = new ScratchConfig(0);

    public final int requestCode;

    public ScratchConfig(int requestCode) {
        this.requestCode = requestCode;
    }
}
