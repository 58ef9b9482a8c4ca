package unnamed;

/** The app's push channel: a listener hears each message by its topic, with the payload decoded. */
public class PushClient {

    public abstract static class Listener {
        public abstract void onMessage(String topic, Object data);
    }
}
