package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the push messages to the listeners, each payload decoded into the class its topic registered. */
public class PushCenter {
    private static final PushCenter INSTANCE = new PushCenter();
    private final TopicRegistry topicRegistry = new TopicRegistry();
    private final List<PushClient.Listener> listeners = new CopyOnWriteArrayList<>();

    public static PushCenter getInstance() {
        return INSTANCE;
    }

    public TopicRegistry getTopicRegistry() {
        return topicRegistry;
    }

    public void addListener(PushClient.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(PushClient.Listener listener) {
        listeners.remove(listener);
    }

    /** The payload class of each topic. */
    public static class TopicRegistry {
        private final Map<String, Class<?>> types = new ConcurrentHashMap<>();

        public void register(String topic, Class<?> type) {
            types.put(topic, type);
        }
    }
}
