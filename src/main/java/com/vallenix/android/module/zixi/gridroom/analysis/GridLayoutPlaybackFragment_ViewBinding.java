/*
 * Binds the playback fragment's extra views after the base binding runs: bottomWrapper from
 * R.id.video_bar_wrapper as a ViewGroup and inputWrapper from R.id.input_wrapper. A missing view
 * makes the lookup throw, naming the field in the message.
 */
package com.vallenix.android.module.zixi.gridroom.analysis;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.gridroom.base.RoomBaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class GridLayoutPlaybackFragment_ViewBinding extends RoomBaseFragment_ViewBinding {
    @UiThread
    public GridLayoutPlaybackFragment_ViewBinding(GridLayoutPlaybackFragment target, View source) {
        super(target, source);

        target.bottomWrapper = Utils.findRequiredViewAsType(source,R.id.video_bar_wrapper, "field 'bottomWrapper'", ViewGroup.class);
        target.inputWrapper = Utils.findRequiredView(source,R.id.input_wrapper, "field 'inputWrapper'");
    }

}
