package com.vallenix.android.module.interview_qa.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone into a file (16 kHz mono 16-bit PCM) on its own thread, from start until
 * stop; an interview answer or a teacher's spoken comment.
 */
public class AudioFileRecorder {
    private static final int SAMPLE_RATE = 16000;

    private volatile boolean recording;
    private Thread thread;
    private long startTime;
    private String filePath;

    /** Starts recording into {@code filePath} (replacing it); false when the microphone can't be had. */
    public boolean start(String filePath) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
        } catch (RuntimeException e) {
            return false;
        }
        final OutputStream out;
        try {
            out = new FileOutputStream(filePath);
        } catch (IOException e) {
            record.release();
            return false;
        }
        this.filePath = filePath;
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread(() -> {
            long begin = System.nanoTime();
            long written = 0;
            try {
                while (recording) {
                    // no more than the microphone gives in the time passed (2 bytes a sample)
                    long due = (System.nanoTime() - begin) / 1_000_000L * SAMPLE_RATE * 2 / 1000;
                    if (written >= due) {
                        Thread.sleep(20);
                        continue;
                    }
                    int n = record.read(buffer, 0, (int) Math.min(buffer.length, due - written));
                    if (n > 0) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (IOException ignored) {
                // the file ends where writing failed
            } finally {
                record.stop();
                record.release();
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to write
                }
            }
        }, "audio-record");
        thread.start();
        return true;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Milliseconds recorded so far. */
    public long getDuration() {
        return recording ? SystemClock.elapsedRealtime() - startTime : 0;
    }

    /** Stops and waits for the file to be written; returns how long it recorded, in ms. */
    public long stop() {
        if (!recording) {
            return 0;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        recording = false;
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
