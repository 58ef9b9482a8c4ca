package com.vallenix.android.module.video.ketang.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.truman.engine.BaseEngine;

import unnamed.LiveBarView;
import unnamed.LiveBarContract;

/**
 * An episode's class exercises: a button among the top bar's extra buttons opens and closes the
 * exercise panel beside the video.
 */
public class KeTangExercisePresenter implements LiveBarView {
    public final FbActivity activity;
    public final ViewGroup container;
    public final long episodeId;
    public final long bizId;
    public final int bizType;
    public final boolean live;
    public final BaseEngine engine;
    public final TextView entry;
    public boolean landscape;

    public KeTangExercisePresenter(FbActivity activity, LiveBarContract.TopBarView topBar, boolean landscape, ViewGroup container,
                                   long episodeId, long bizId, int bizType, boolean live, BaseEngine engine) {
        this.activity = activity;
        this.container = container;
        this.landscape = landscape;
        this.episodeId = episodeId;
        this.bizId = bizId;
        this.bizType = bizType;
        this.live = live;
        this.engine = engine;
        entry = new TextView(activity);
        entry.setText("课堂练习");
        entry.setTextColor(0xFFFFFFFF);
        entry.setPadding(16, 8, 16, 8);
        entry.setOnClickListener(v -> container.setVisibility(
                container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        topBar.getExternalFuncContainer().addView(entry);
        container.setVisibility(View.GONE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        landscape = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The user handed in the class's exercises: the panel closes. */
    public void onExerciseFinished() {
        container.setVisibility(View.GONE);
    }
}
