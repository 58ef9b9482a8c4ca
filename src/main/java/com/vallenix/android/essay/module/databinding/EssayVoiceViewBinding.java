/*
 * Binds the essay_voice_view layout to typed fields for its voice button, record status text and
 * sound wave view. The inflate overloads create the tree and hand its root to bind, which resolves
 * the three children by id in that order and throws naming the first one not found.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.SoundWave;

import androidx.viewbinding.ViewBinding;

public final class EssayVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final TextView recordStatusView;

  @NonNull
  public final SoundWave soundWaveView;

  public EssayVoiceViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnVoice,
      @NonNull TextView recordStatusView, @NonNull SoundWave soundWaveView) {
    this.rootView = rootView;
    this.btnVoice = btnVoice;
    this.recordStatusView = recordStatusView;
    this.soundWaveView = soundWaveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.essay_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayVoiceViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, it holds the id of the missing
    // view for the message below.
    missingId: {
      id = R.id.btn_voice;
      ImageView btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.record_status_view;
      TextView recordStatusView = rootView.findViewById(id);
      if (recordStatusView == null) {
        break missingId;
      }

      id = R.id.sound_wave_view;
      SoundWave soundWaveView = rootView.findViewById(id);
      if (soundWaveView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new EssayVoiceViewBinding((LinearLayout) rootView, btnVoice, recordStatusView,
          soundWaveView);
    }
    // Reached only via a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
