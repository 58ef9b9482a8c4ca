package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.common.FbApplication;

import java.util.HashSet;
import java.util.Set;

/** The questions the user marked (to look at again) in an exercise, kept on this device until it is handed in. */
public class QuestionMarkStore {
    private static final QuestionMarkStore INSTANCE = new QuestionMarkStore();

    public static QuestionMarkStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return FbApplication.getInstance().getSharedPreferences("question_marks", Context.MODE_PRIVATE);
    }

    private static String key(String courseKey, int exerciseId) {
        return courseKey + "_" + exerciseId;
    }

    public boolean isMarked(String courseKey, int exerciseId, int index) {
        return prefs().getStringSet(key(courseKey, exerciseId), new HashSet<String>()).contains(String.valueOf(index));
    }

    public synchronized void setMarked(String courseKey, int exerciseId, int index, boolean marked) {
        Set<String> marks = new HashSet<>(prefs().getStringSet(key(courseKey, exerciseId), new HashSet<String>()));
        if (marked) {
            marks.add(String.valueOf(index));
        } else {
            marks.remove(String.valueOf(index));
        }
        prefs().edit().putStringSet(key(courseKey, exerciseId), marks).apply();
    }

    public synchronized void clear(String courseKey, int exerciseId) {
        prefs().edit().remove(key(courseKey, exerciseId)).apply();
    }
}
