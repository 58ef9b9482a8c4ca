package unnamed;

/** Where a scratch pad opens: the container it is added to. */
public final class ScratchConfigs {

    /** Over the whole screen content. */
    public static final ScratchConfigs DEFAULT = new ScratchConfigs(android.R.id.content);

    public final int containerId;

    private ScratchConfigs(int containerId) {
        this.containerId = containerId;
    }
}
