/*
 * Binds the playback fragment's bottom bar wrapper and input wrapper from the inflated layout,
 * after the base room binding has filled its own fields.
 */
package com.vallenix.android.module.zixi.gridroom.playback;

import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.module.zixi.gridroom.base.RoomBaseFragment_ViewBinding;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class GridLayoutPlaybackFragment_ViewBinding extends RoomBaseFragment_ViewBinding {
    private GridLayoutPlaybackFragment target;

    public GridLayoutPlaybackFragment_ViewBinding(GridLayoutPlaybackFragment target, View source) {
        // The base binding runs first, so inherited view fields are set before the fields below.
        super(target, source);
        this.target = target;
        // Both lookups are required, so a layout lacking either id fails at bind time with an
        // error naming the field.
        target.bottomWrapper = Utils.findRequiredViewAsType(source, R.id.video_bar_wrapper, "field 'bottomWrapper'", ViewGroup.class);
        target.inputWrapper = Utils.findRequiredView(source, R.id.input_wrapper, "field 'inputWrapper'");
    }

}
