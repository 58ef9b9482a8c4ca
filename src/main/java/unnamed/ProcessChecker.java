package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Whether this is the app's main process (named after the package; services of other processes
 * carry a ":suffix"). A process whose name can't be read counts as the main one.
 */
public class ProcessChecker {
    public static boolean isMainProcess() {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null) {
            return true;
        }
        String name = processName(context);
        return name == null || name.isEmpty() || name.equals(context.getPackageName());
    }

    static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
