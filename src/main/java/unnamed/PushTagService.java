package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps, per user, the ids of the pushed messages the user opened. */
public class PushTagService {

    private static final String MODULE = "push";
    private static final PushTagService INSTANCE = new PushTagService();

    private PushTagService() {
    }

    public static PushTagService getInstance() {
        return INSTANCE;
    }

    public void markClicked(int userId, String pushId) {
        List<String> ids = getClicked(userId);
        if (!ids.contains(pushId)) {
            ids.add(pushId);
            ModulePreferences.putString(MODULE, key(userId), String.join(",", ids));
        }
    }

    /** The ids of the messages {@code userId} opened, oldest first. */
    public List<String> getClicked(int userId) {
        String stored = ModulePreferences.getString(MODULE, key(userId), "");
        return stored.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split(",")));
    }

    private static String key(int userId) {
        return "clicked." + userId;
    }
}
