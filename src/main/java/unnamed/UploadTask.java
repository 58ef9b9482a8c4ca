package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An upload: a recorded interview answer kept in the {@code upload} table until it reached the
 * cloud (one row a user, exercise, question and its place in the exercise), or a file put to an
 * address the server handed out ({@link #UploadTask(String)}, {@link #setFile}, {@link #upload}).
 */
public class UploadTask {
    /** The row's key: user, exercise, question and place. */
    public String id;
    public long uid;
    public String kePrefix;
    public long exerciseId;
    public long questionId;
    /** The question's place in the exercise, from 0. */
    public int index;
    public String filePath;
    /** 1 waiting, 2 waiting for wifi, 3 paused, 10 uploading, 50 uploaded, 51 failed, 100 file lost. */
    public int status;
    public boolean onlyWifi;
    public long uploadBytes;
    /** The file's size, as last read; not kept. */
    public transient long totalSize;

    private transient String url;
    private transient File file;

    public UploadTask() {
    }

    public UploadTask(long uid, String kePrefix, long exerciseId, long questionId, int index, String filePath,
                      boolean onlyWifi) {
        this.id = String.format("%s_%s_%s_%s", uid, exerciseId, questionId, index);
        this.uid = uid;
        this.kePrefix = kePrefix;
        this.exerciseId = exerciseId;
        this.questionId = questionId;
        this.index = index;
        this.filePath = filePath;
        this.onlyWifi = onlyWifi;
        this.status = 1;
    }

    /** A file to put to {@code url}. */
    public UploadTask(String url) {
        this.url = url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** Puts the file to its address; throws when the server refuses it. */
    public void upload(Object listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int code;
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            code = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
        if (code >= 300) {
            throw new IOException("upload refused: " + code);
        }
    }

    /** The same answer: user, exercise, question and place. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UploadTask)) {
            return false;
        }
        UploadTask other = (UploadTask) o;
        return uid == other.uid && exerciseId == other.exerciseId && questionId == other.questionId && index == other.index;
    }

    @Override
    public int hashCode() {
        return (int) (31 * (31 * (31 * uid + exerciseId) + questionId) + index);
    }
}
