package com.vallenix.android.business.question.scratch;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import unnamed.ScratchConfig;

/** Opens the scratch pad over a screen, one pad a key (a question of a screen). */
public class Scratch {
    private final ScratchConfig config;

    public Scratch(ScratchConfig config) {
        this.config = config;
    }

    public void show(FragmentActivity activity, View anchor, String key) {
        ScratchFragment.show(activity.getSupportFragmentManager(), key, config.requestCode);
    }
}
