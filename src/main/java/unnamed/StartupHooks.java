package unnamed;

import android.app.Application;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Hooks every process installs first: an uncaught exception is written to the device log
 * ({@link LocalLogger}) with its stack before the previous handler (the system's, which ends the
 * process) gets it.
 */
public class StartupHooks {
    private static boolean installed;

    public static synchronized void install(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                StringWriter stack = new StringWriter();
                error.printStackTrace(new PrintWriter(stack));
                LocalLogger.getInstance().log("crash", thread.getName(), stack.toString());
            } catch (Throwable ignored) {
                // Logging must not hide the crash.
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
