package com.vallenix.android.module.interview_qa.teacher.audiorecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.util.AudioFileRecorder;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.io.File;

import unnamed.ToastUtils;

/**
 * Records one spoken comment of the teacher: the button starts and then stops the recording, and
 * the screen hands back the file ("audio.record.file.path") and its length in ms ("audio.record.time").
 */
public class AudioRecordActivity extends BaseActivity {
    @RequestParam
    public String title;

    private final AudioFileRecorder recorder = new AudioFileRecorder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView timeView;
    private TextView recordButton;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = recorder.getDuration() / 1000;
            timeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_audio_record_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(title);
        timeView = findViewById(R.id.record_time);
        recordButton = findViewById(R.id.record_button);
        recordButton.setText("开始录音");
        recordButton.setOnClickListener(v -> {
            if (recorder.isRecording()) {
                finishRecord();
            } else {
                startRecord();
            }
        });
    }

    private void startRecord() {
        File dir = new File(getCacheDir(), "mnms_audio");
        dir.mkdirs();
        String path = new File(dir, System.currentTimeMillis() + ".pcm").getPath();
        if (!recorder.start(path)) {
            ToastUtils.show("无法录音，请检查麦克风权限");
            return;
        }
        recordButton.setText("结束录音");
        handler.post(ticker);
    }

    private void finishRecord() {
        handler.removeCallbacks(ticker);
        long duration = recorder.stop();
        Intent data = new Intent();
        data.putExtra("audio.record.file.path", recorder.getFilePath());
        data.putExtra("audio.record.time", duration);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        recorder.stop();
        super.onDestroy();
    }
}
