/*
 * Wires replay mic handling into MicBasePresenter: the constructor hands every argument unchanged
 * to the base, and mic state changes are ignored, so its behaviour comes from the base class.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.refact.webrtc.common.MicBasePresenter;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.android.truman.engine.BaseEngine;

import unnamed.MicDataSource;

/**
 * 回放连麦presenter
 */
public class MicPresenter extends MicBasePresenter {

    public MicPresenter(FbActivity activity, BaseEngine engine, PlayerPresenter.Callback callback,
                        MicDataSource dataSource, Episode episode, int attachSize) {
        super(activity, engine, callback, dataSource, episode, attachSize);
    }

    /**
     * Left empty, so mic state updates received during replay change nothing here.
     */
    @Override
    public void onMicStateChanged(int micState) {

    }
}
