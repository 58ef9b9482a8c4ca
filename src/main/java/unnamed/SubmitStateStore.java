package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The exercise kinds handed in while their question screen was in the background: a screen of that
 * kind that comes back closes (see the uni question screen's "question.submit.succ_{from}" key).
 */
public class SubmitStateStore {
    private static final SubmitStateStore INSTANCE = new SubmitStateStore();

    private final Set<String> submitted = new HashSet<>();

    public static SubmitStateStore getInstance() {
        return INSTANCE;
    }

    public synchronized void markSubmitted(String key) {
        submitted.add(key);
    }

    public synchronized boolean hasSubmitted(String key) {
        return submitted.contains(key);
    }

    /** Forgets the kinds recorded; {@code owner} is the screen that read them. */
    public synchronized void clear(Object owner) {
        submitted.clear();
    }
}
