package unnamed;

import android.app.Activity;

/**
 * Opens the solutions of a handed-in exercise (the solution route of the question part): all of
 * them ({@code mode} 0) or only the ones answered wrong (1).
 */
public class SolutionLauncher {

    public static void open(Activity activity, String course, int exerciseId, int paperId, int mode, int from, String token) {
        StringBuilder url = new StringBuilder(String.format("/%s/exercise/%d/solution?from=%d", course, exerciseId, from));
        if (mode == 1) {
            url.append("&onlyError=true");
        }
        if (token != null && !token.isEmpty()) {
            url.append("&token=").append(token);
        }
        Router.getInstance().open(activity, url.toString());
    }
}
