package com.vallenix.android.business.question.scratch;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import unnamed.ScratchConfigs;

/** Opens the scratch pad over a screen, one pad (and its strokes) per key. */
public class Scratch {

    private final ScratchConfigs configs;

    public Scratch(ScratchConfigs configs) {
        this.configs = configs;
    }

    /** The pad for {@code key} over the screen; {@code anchor} is the page it belongs to. */
    public void show(FragmentActivity activity, View anchor, String key) {
        ScratchFragment.show(activity.getSupportFragmentManager(), key, configs.containerId);
    }
}
