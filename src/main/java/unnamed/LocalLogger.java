package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Log records kept on the device: appended to files/logs/app.log; past 1 MB the file is rolled to
 * app.log.1 (the previous roll is dropped).
 */
public class LocalLogger extends LogWriter {
    private static final long MAX_SIZE = 1024 * 1024;
    private static final LocalLogger INSTANCE = new LocalLogger();

    public static LocalLogger getInstance() {
        return INSTANCE;
    }

    public File getLogFile() {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        return new File(dir, "app.log");
    }

    @Override
    protected synchronized void write(String line) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        if (file.length() > MAX_SIZE) {
            File rolled = new File(file.getPath() + ".1");
            rolled.delete();
            file.renameTo(rolled);
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("LocalLogger", "cannot write " + file, e);
        }
    }
}
