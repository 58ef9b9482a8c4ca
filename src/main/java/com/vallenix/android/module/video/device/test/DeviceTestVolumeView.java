/*
 * Custom linear layout that inflates its eight bar views into itself and turns a numeric level
 * into a row of activated bars. The bars' look for each state comes from their own layout and
 * resources.
 */
package com.vallenix.android.module.video.device.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.databinding.DeviceTestVolumeViewBinding;

public final class DeviceTestVolumeView extends FbLinearLayout {
    public DeviceTestVolumeViewBinding binding;

    public DeviceTestVolumeView(Context context) {
        super(context);
    }

    public DeviceTestVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceTestVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Attaches the inflated bars as children of this layout; setVolumeLevel depends on the
        // binding assigned here.
        binding = DeviceTestVolumeViewBinding.inflate(inflater, this, true);
    }

    // Lights one bar per level step, up to eight bars
    public void setVolumeLevel(int level) {
        // For example, level 3 activates bars 1 to 3 and clears bars 4 to 8; zero or any negative
        // value clears all bars, and 8 or more lights every bar.
        binding.level1.setActivated(level > 0);
        binding.level2.setActivated(level > 1);
        binding.level3.setActivated(level > 2);
        binding.level4.setActivated(level > 3);
        binding.level5.setActivated(level > 4);
        binding.level6.setActivated(level > 5);
        binding.level7.setActivated(level > 6);
        binding.level8.setActivated(level > 7);
    }
}
