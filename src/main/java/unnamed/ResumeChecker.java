package unnamed;

import android.content.Context;

/** Checked each time the home screen resumes: a user who is no longer signed in goes to the login flow. */
public class ResumeChecker {
    private static final ResumeChecker INSTANCE = new ResumeChecker();

    public static ResumeChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context) {
        if (!UserStore.getInstance().isLoggedIn()) {
            Router.getInstance().open(context, LoginRouter.PATH);
        }
    }
}
