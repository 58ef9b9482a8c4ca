package unnamed;

import com.vallenix.android.business.common.model.KeCourseSet;

/** The signed-in session's current choices: the lecture course (prefix of the lecture course set). */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The prefix of the chosen lecture course set, or null before one is chosen. */
    public String getCurrentKeCourse() {
        KeCourseSet set = KeCourseSetStore.getInstance().getKeCourseSet();
        return set == null ? null : set.getPrefix();
    }

    /** Records that the user went through the mini mock exam's guide (kept on this device). */
    public void onGuideShown() {
        com.vallenix.android.common.FbApplication.getInstance()
                .getSharedPreferences("session", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("mini_mkds_guide_shown", true).apply();
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }
}
