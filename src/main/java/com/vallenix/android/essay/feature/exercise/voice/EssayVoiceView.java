package com.vallenix.android.essay.feature.exercise.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.essay.module.databinding.EssayVoiceViewBinding;

/**
 * The voice input panel of the essay answer: its button starts listening and, pressed again,
 * stops; the wave shows the volume heard.
 */
public class EssayVoiceView extends LinearLayout {

    public interface VoiceListener {
        void onStartClicked();

        void onStopClicked();
    }

    private final EssayVoiceViewBinding binding;
    private VoiceListener voiceListener;
    private boolean listening;

    public EssayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EssayVoiceViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.btnVoice.setOnClickListener(v -> {
            if (voiceListener == null) {
                return;
            }
            if (listening) {
                voiceListener.onStopClicked();
                reset();
            } else {
                voiceListener.onStartClicked();
            }
        });
        reset();
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setVolume(int volume) {
        binding.soundWaveView.setVolume(volume);
    }

    /** Back to the idle state: not listening, no volume. */
    public void reset() {
        listening = false;
        binding.soundWaveView.setVolume(0);
        binding.recordStatusView.setText("点击开始说话");
    }

    public void showListening() {
        listening = true;
        binding.recordStatusView.setText("正在聆听，点击结束");
    }
}
