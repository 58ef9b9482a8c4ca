package unnamed;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** Records one voice message into a file of the app's cache; its length is counted in seconds. */
public class VoiceRecorder {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void startRecording() {
        File file = new File(AppContextHolder.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        filePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: nothing was recorded
        }
        recorder.release();
        recorder = null;
        duration = (System.currentTimeMillis() - startTime) / 1000;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Seconds of the last recording. */
    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
