package unnamed;

import java.util.Observable;

/** Tells the IM's lists (its observers) that the messages changed, so they load them again. */
public class MessageRefresher extends Observable {
    private static final MessageRefresher INSTANCE = new MessageRefresher();

    public static MessageRefresher getInstance() {
        return INSTANCE;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
