package unnamed;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Which mock exams the user is sitting in this run of the app; handing one in is told to the other
 * screens ("mkds.jam.submitted" with the jam's id).
 */
public class JamStatusTracker {
    private static final Set<Integer> entered = new HashSet<>();

    public static synchronized void onEntered(int jamId) {
        entered.add(jamId);
    }

    public static void onSubmitted(int jamId) {
        synchronized (JamStatusTracker.class) {
            entered.remove(jamId);
        }
        Intent intent = new Intent("mkds.jam.submitted");
        intent.putExtra("jamId", jamId);
        BroadcastSender.getInstance().send(intent);
    }
}
