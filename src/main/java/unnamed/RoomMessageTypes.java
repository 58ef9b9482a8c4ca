package unnamed;

/** The kinds of chat message a study room shows, each with its engine message type. */
public final class RoomMessageTypes {

    private RoomMessageTypes() {
    }

    /** A text message from a user of the room. */
    public static final class Text {
        public static final int TYPE = 0;
    }
}
