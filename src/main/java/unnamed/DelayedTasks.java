package unnamed;

import java.io.File;

/**
 * Housekeeping run off the main thread some seconds after home opens: expired cookies are
 * dropped from the store and the rolled-over device log is deleted once it is a week old.
 */
public class DelayedTasks {
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    private static final DelayedTasks INSTANCE = new DelayedTasks();

    public static DelayedTasks getInstance() {
        return INSTANCE;
    }

    public void run() {
        CookieRepository.getInstance().purgeExpired();
        File log = LocalLogger.getInstance().getLogFile();
        if (log != null) {
            File rolled = new File(log.getPath() + ".1");
            if (rolled.exists() && System.currentTimeMillis() - rolled.lastModified() > WEEK) {
                rolled.delete();
            }
        }
    }
}
