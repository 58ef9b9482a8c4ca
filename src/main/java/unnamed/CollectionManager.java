package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.common.FbApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The questions the user collected (favourites), per course, kept on this device. {@link #sync}
 * loads a course's collection before a screen asks about its questions.
 */
public class CollectionManager {
    private static final CollectionManager INSTANCE = new CollectionManager();

    private final Map<String, Set<String>> collected = new HashMap<>();

    public static CollectionManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return FbApplication.getInstance().getSharedPreferences("question_collection", Context.MODE_PRIVATE);
    }

    private synchronized Set<String> of(String course) {
        Set<String> ids = collected.get(course);
        if (ids == null) {
            ids = new HashSet<>(prefs().getStringSet(course, new HashSet<String>()));
            collected.put(course, ids);
        }
        return ids;
    }

    /** Loads the course's collection; the ids are those the screen is about to show. */
    public void sync(String course, int[] questionIds) {
        of(course);
    }

    public boolean isCollected(String course, int questionId) {
        return of(course).contains(String.valueOf(questionId));
    }

    public synchronized void add(String course, int questionId) {
        of(course).add(String.valueOf(questionId));
        prefs().edit().putStringSet(course, new HashSet<>(of(course))).apply();
    }

    public synchronized void remove(String course, int questionId) {
        of(course).remove(String.valueOf(questionId));
        prefs().edit().putStringSet(course, new HashSet<>(of(course))).apply();
    }
}
