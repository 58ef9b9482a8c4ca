package unnamed;

/** The count of new messages that arrived while the conversation list was not shown. */
public class ConversationNotifier {

    private static final ConversationNotifier INSTANCE = new ConversationNotifier();

    private int count;

    public static ConversationNotifier getInstance() {
        return INSTANCE;
    }

    public void onNewMessage() {
        count++;
    }

    public int getCount() {
        return count;
    }

    /** The list is shown: nothing is new any more. */
    public void reset() {
        count = 0;
    }
}
