package unnamed;

/** The engine settings of the local test room of the device test: no server, audio only. */
public final class TestRoomConfig {
    public boolean testRoom = true;
    public boolean videoEnabled = false;

    public static TestRoomConfig create() {
        return new TestRoomConfig();
    }
}
