/*
 * Writes this process's logcat output to a dated file under the app's external storage folder and
 * uploads log text to a server. getInstance gives a single lazily made instance, and init must run
 * before start so the log folder path is set. start launches a LogDumper thread that appends
 * matching lines and keeps a running line count. uploadToServer uses that count to copy the tail
 * of the file into a fresh cut file through cutLog. It then appends device details to the cut
 * file, uploads it and deletes it. uploadServer sends short text messages with the same device
 * details, and no file is involved.
 */
package com.vallenix.android.uni.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.network.http.FbCookieStore;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.api.UploadLogApi;
import com.vallenix.android.uni.logic.UserLogic;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

public class LogUtils{
    private static LogUtils INSTANCE = null;
    private String mLogPath;
    private LogDumper mLogDumper = null;
    private String logFileName;
    /**
     * Serializes the scan for a free cut-file name in cutLog.
     */
    private Object lock = new Object();

    private LogUtils(){
    }

    /**
     * Builds <external storage>/Android/data/<package>/logs/ and creates any missing folders. If
     * the package lookup fails, the package segment is left empty.
     */
    public void init(Context context) {
        String pkgName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),0);
            pkgName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append("/Android/data/" + pkgName + "/");
        sb.append("logs").append("/");
        mLogPath = sb.toString();
        File file = new File(mLogPath);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    public static LogUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogUtils();
        }
        return INSTANCE;
    }

    /**
     * Does nothing while a dumper is already running. The file name is fixed here, using the date
     * at start.
     */
    public void start() {
        if (mLogDumper == null) {
            logFileName = getLogFileName();
            mLogDumper = new LogDumper(mLogPath);
            mLogDumper.start();
        }
    }

    /**
     * Only sets a flag; the dumper thread ends after its next line read returns.
     */
    public void stop() {
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    /**
     * Sends prefix followed by one name:value line per header. A null array sends just the prefix.
     */
    public void dumpHttpHeaders(String prefix, Header[] headers) {
        StringBuilder headersStringBuilder = new StringBuilder();
        headersStringBuilder.append(prefix);
        if (headers != null) {
            for(Header header : headers){
                String headerString = header.getName() + ":" + header.getValue();
                headersStringBuilder.append(headerString + "\n");
            }
        }
        uploadServer(headersStringBuilder.toString());
    }

    /**
     * Sends one name:value:domain:expiry line per cookie, or "Empty cookie" when the store returns
     * null.
     */
    public void dumpCookie(String prefix){
        StringBuilder cookiesStringBuilder = new StringBuilder();
        cookiesStringBuilder.append(prefix);
        List<Cookie> cookies = FbCookieStore.getInstance().getCookies();
        if (cookies == null) {
            cookiesStringBuilder.append("Empty cookie\n");
        } else {

            for(Cookie cookie : cookies){
                String cookieString = cookie.getName() + ":" + cookie.getValue() + ":" + cookie.getDomain()
                        + ":" + cookie.getExpiryDate();
                cookiesStringBuilder.append(cookieString + "\n");
            }
        }
        uploadServer(cookiesStringBuilder.toString());
    }

    /**
     * Runs on a new thread and appends user id, device id, network type and build details to the
     * given text. It uploads the result as a stream and closes the stream when the call finishes.
     */
    public void uploadServer(final String prefix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logMsg = prefix;
                int userId = UserLogic.getInstance().getUserIdNotException();
                String userIdMessage = "\nuserId: " + userId;

                String deviceIdMessage = "\ndeviceId: " + DeviceConfig.getInstance().getDeviceId();
                String netType = NetworkUtils.getNetWorkType(UniApplication.getInstance());
                String netTypeMessage = "\nnetworkType: " + netType;
                String modelMessage = "\nmodel: " + Build.MODEL;
                String modelDetailMessage = "\nmodelDetail: " + Build.DISPLAY;
                String versionMessage = "\nversion: " + Build.VERSION.RELEASE;
                String versionIncrementMessage = "\nversionIncrement:" +
                        Build.VERSION.INCREMENTAL;
                String appVersionMessge = "\nappVersion: 6.0.26";
                final ByteArrayInputStream logStream =
                        new ByteArrayInputStream(
                                (logMsg + userIdMessage + deviceIdMessage + netTypeMessage +
                                        modelMessage + modelDetailMessage + versionMessage +
                                        versionIncrementMessage +
                                        appVersionMessge).getBytes());

                UploadLogApi api = new UploadLogApi() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (logStream != null) {
                            try {
                                logStream.close();
                            } catch (IOException ignored){
                            }
                        }
                    }
                };
                api.addStream(logStream);
                api.call(null);
            }
        }).start();
    }

    public void uploadToServer() {
        uploadToServer(10000);
    }

    /**
     * Runs on a new thread. It cuts the last logSize lines into a new file, appends device
     * details, uploads the file and deletes it after the call finishes.
     */
    public void uploadToServer(final int logSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Long lineCount = getLineCount();
                long lineStartNumber = 1;
                if (lineCount > logSize) {
                    lineStartNumber = lineCount - logSize + 1;
                }
                final String uploadLogPath = cutLog(lineStartNumber);
                try {
                    int userId = UserLogic.getInstance().getUserIdNotException();
                    String userIdMessage = "\nuserId: " + userId;
                    // Opens the cut file in read-write mode and seeks to its end, so the details
                    // are appended after the copied log lines.
                    RandomAccessFile accessFile = new RandomAccessFile(uploadLogPath, "rw");
                    accessFile.seek(accessFile.length());
                    accessFile.writeBytes(userIdMessage);

                    String deviceIdMessage = "\ndeviceId: " +
                            DeviceConfig.getInstance().getDeviceId();
                    accessFile.writeBytes(deviceIdMessage);

                    String netType = NetworkUtils.getNetWorkType(UniApplication.getInstance());
                    String networkTypeMessage = "\nnetworkType: " + netType;
                    accessFile.writeBytes(networkTypeMessage);

                    String modelMessage = "\nmodel: " + Build.MODEL;
                    accessFile.writeBytes(modelMessage);

                    String modelDetailMessage = "\nmodelDetail: " + Build.DISPLAY;
                    accessFile.writeBytes(modelDetailMessage);

                    String versionMessage = "\nversion: " + Build.VERSION.RELEASE;
                    accessFile.writeBytes(versionMessage);

                    String versionIncrementMessage = "\nversionIncrement:" +
                            Build.VERSION.INCREMENTAL;
                    accessFile.writeBytes(versionIncrementMessage);

                    String appVersionMessge = "\nappVersion: 6.0.26";
                    accessFile.writeBytes(appVersionMessge);
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                UploadLogApi api = new UploadLogApi() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        try {
                            // Removes the cut file once the upload ends, so cut files don't pile
                            // up in the log folder.
                            Runtime.getRuntime().exec("rm -rf " + uploadLogPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                };
                api.addFile("file", new File(uploadLogPath));
                api.call(null);
            }
        }).start();
    }

    /**
     * Counts the lines of the dumper's file, including those it already held when the dumper
     * started. Returns 0 when no dumper runs.
     */
    public long getLineCount() {
        // Reads the field once, so a stop() that nulls mLogDumper cannot land between the null
        // check and the call.
        LogDumper dumper = mLogDumper;
        if (dumper == null) {
            return 0;
        }
        return dumper.getLineCount();
    }

    /**
     * Returns the chosen cut-file path, or "" when no dumper runs. When lineStartNumber is past
     * the counted lines, or the file ends before it, the path is returned but no file is written
     * there.
     */
    public String cutLog(long lineStartNumber) {
        if (mLogDumper == null) {
            return "";
        }

        File cutLogFile;
        String cutLogPath = "";
        try {
            // Takes the first free index. If cutLog0-<date>.log exists but cutLog1 does not,
            // cutLog1-<date>.log is used.
            synchronized(lock) {
                int cutLogCount = 0;
                File tmpLogFile = new File(composeCutLogFileName(cutLogCount));
                while(tmpLogFile.exists()) {
                    cutLogCount++;
                    tmpLogFile = new File(composeCutLogFileName(cutLogCount));
                }
                cutLogPath = composeCutLogFileName(cutLogCount);
                cutLogFile = new File(cutLogPath);
            }
            if (lineStartNumber > getLineCount()) {
                return cutLogPath;
            }
            if(lineStartNumber <= 0){
                lineStartNumber = 1;
            }
            final File logFile = new File(mLogPath + logFileName);
            FileReader in = new FileReader(logFile);
            LineNumberReader reader = new LineNumberReader(in);

            String tempString = "";
            int tmpCount = 0;

            // skip ahead to the start line; the log ending earlier leaves no cut file
            while (true) {
                if (tempString == null) {
                    reader.close();
                    return cutLogPath;
                }

                tmpCount++;
                tempString = reader.readLine();
                if (tmpCount == lineStartNumber) {
                    break;
                }
            }

            // tempString already holds the start line, so copying begins with it and runs to the
            // end of the file.
            FileWriter writer = new FileWriter(cutLogFile);
            while (tempString != null) {
                writer.write(tempString + "\n");
                tempString = reader.readLine();
            }
            writer.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cutLogPath;
    }

    @NonNull
    private String composeCutLogFileName(int cutLogCount) {
        // Cut files sit next to the main log and carry the current date, so each day's numbering
        // starts again at 0.
        return mLogPath + "cutLog" + cutLogCount + "-" + DateUtil.getDate() + ".log";
    }

    private static String getLogFileName() {
        return "gwy-" + DateUtil.getDate() + ".log";
    }

    /**
     * Thread that pipes logcat output for this process into the log file, keeping a count of the
     * lines the file holds.
     */
    private class LogDumper extends Thread {
        private Process logcatProc;
        private BufferedReader mReader = null;
        private volatile boolean mRunning = true;
        private String cmds = null;
        private int mPID;
        private FileOutputStream out = null;

        private String logDirPath;
        private long lineCount;

        public LogDumper(String logDirPath){
            this.logDirPath = logDirPath;
        }

        public void stopLogs() {
            mRunning = false;
        }

        /**
         * Read from other threads without locking while run() keeps increasing it.
         */
        public long getLineCount(){
            return lineCount;
        }

        private long countLines(File file) {
            long count = 0;
            if (!file.exists()) {
                return count;
            }
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                while (reader.readLine() != null) {
                    count++;
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return count;
        }

        /**
         * Sets up the folder, counts the lines already in today's file, opens it for appending and
         * starts logcat. Each non-empty line that contains this process id is written with a
         * timestamp. If the file cannot be opened, lines are read but nothing is written.
         */
        @Override
        public void run() {
            try {
                mPID = android.os.Process.myPid();
                initLogEnv();

                lineCount = countLines(new File(logDirPath, logFileName));
                try {
                    out = new FileOutputStream(
                            new File(logDirPath, logFileName),true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                cmds = "logcat | grep \"(  "+mPID+")\"";
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()),
                        256);
                String line;
                while (mRunning && (line = mReader.readLine()) != null) {
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    if ((out != null) && (line.contains(String.valueOf(mPID)))) {
                        out.write((DateUtil.getDateTime() + "  " + line + "\n").getBytes());
                        // Written lines are counted on top of those the file held at start, and
                        // uploadToServer measures its tail against this count.
                        lineCount++;
                        // Flushes after every 10th line, so up to nine counted lines may still be
                        // buffered when cutLog reads the file.
                        if(lineCount % 10 == 0) {
                            out.flush();
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs however the loop ends: it kills logcat and closes the reader and the file.
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }

        /**
         * Deletes every file in the log folder except the one named for today, including earlier
         * logs and cut files.
         */
        private void initLogEnv() {
            File dirFile = new File(logDirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            } else {
                File[] files = dirFile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && !file.getName().equals(getLogFileName())) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }
}
