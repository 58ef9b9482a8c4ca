package unnamed;

/** Which remote microphones Live.muteRemoteMic/unMuteRemoteMic act on; 0 (all) unless set. */
public final class RemoteMicSettings {
    private static final RemoteMicSettings INSTANCE = new RemoteMicSettings();

    private int muteType;

    public static RemoteMicSettings getInstance() {
        return INSTANCE;
    }

    public int getMuteType() {
        return muteType;
    }

    public void setMuteType(int muteType) {
        this.muteType = muteType;
    }
}
