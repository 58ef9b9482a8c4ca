package unnamed;

import android.content.Context;

import com.vallenix.android.common.FbApplication;

/** When the user last worked through questions: each record keeps the time of it. */
public class ProgressRecorder {
    private static final ProgressRecorder INSTANCE = new ProgressRecorder();

    public static ProgressRecorder getInstance() {
        return INSTANCE;
    }

    public void record() {
        FbApplication.getInstance().getSharedPreferences("question_progress", Context.MODE_PRIVATE)
                .edit().putLong("last_record_time", System.currentTimeMillis()).apply();
    }
}
