/*
 * Landscape overlay menu with brightness and volume seek bars and a complain area. The constructor
 * inflates and adds its root, binds the views and wires the clicks and seek bar listeners;
 * bindPresenters must then supply the callback and both presenters before the menu is shown or a
 * bar is moved. While shown, this view replaces each presenter's listener with itself so presenter
 * updates reach its bars, and hide restores the saved listeners. Tapping outside the menu area or
 * rotating to portrait hides it.
 */
package com.vallenix.android.module.video.refact.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.BrightnessContract;
import unnamed.ExternalMenuContract;
import unnamed.OrientationListener;
import com.vallenix.android.servant.R;
import unnamed.ViewHelper;
import unnamed.VolumeContract;

/**
 * 顶部栏外部菜单。
 */
public class TopBarExternalMenuView implements BrightnessContract.BrightnessListener, OrientationListener,
        ExternalMenuContract.ExternalMenuController, VolumeContract.VolumeListener {

    private ExternalMenuContract.ExternalMenuCallback listener;
    private ViewGroup rootView;
    @BindView
    SeekBar volumeSeekBar;
    @BindView
    SeekBar brightnessBar;
    @BindView
    View complainArea;

    private BrightnessContract.BrightnessControl brightnessPresenter;

    private VolumePresenter volumePresenter;
    // 亮度覆盖，用于隐藏的时候恢复
    private BrightnessContract.BrightnessListener previousBrightnessCallback;
    // 声音覆盖，用于隐藏的时候恢复
    private VolumeContract.VolumeListener previousVolumeCallback;
    private boolean brightnessOverridden = false;
    private boolean volumeOverridden = false;

    public TopBarExternalMenuView(ViewGroup parent) {
        // Inflated without attaching, then added to the parent separately through
        // ViewHelper.addView.
        rootView = (ViewGroup) ViewHelper.inflate(
                parent, R.layout.video_land_bar_menu_view, false);
        ViewHelper.addView(parent, rootView);
        ButterKnife.bind(this, rootView);

        // Any tap on the root that no child consumes closes the menu.
        rootView.setOnClickListener(this::onRootClicked);
        rootView.findViewById(R.id.menu_area)
                .setOnClickListener(TopBarExternalMenuView::onMenuAreaClicked);
        complainArea.setOnClickListener(this::onComplainClicked);

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change brightness; setProgress calls made from setBrightness
                // below report fromUser false, so they do not loop back into the presenter.
                if (fromUser) {
                    brightnessPresenter.setBrightness(progress, true, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The release call differs from the drag call only in its last argument, which is
                // true here.
                brightnessPresenter.setBrightness(seekBar.getProgress(), true, true);
            }
        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The bar runs at 20 steps per volume level and integer division maps progress
                    // back; with maxVolume 15 the bar spans 0 to 300, and progress 137 sets volume
                    // 6.
                    volumePresenter.setVolume(progress / 20);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumePresenter.setVolume(seekBar.getProgress() / 20);
            }
        });
    }

    private void onRootClicked(View v) {
        hide();
    }

    private static void onMenuAreaClicked(View v) {
        // 不处理，用这种方式为了不触发hide()。
    }

    private void onComplainClicked(View v) {
        listener.complain();
    }

    public void bindPresenters(
            ExternalMenuContract.ExternalMenuCallback listener,
            BrightnessPresenter brightnessPresenter,
            VolumePresenter volumePresenter) {
        this.listener = listener;
        this.brightnessPresenter = brightnessPresenter;
        this.volumePresenter = volumePresenter;
    }

    @Override
    public void show() {
        // The flags record that a listener was swapped, so hide restores only what show replaced,
        // and a hide without a prior show leaves the presenters untouched.
        brightnessOverridden = true;
        previousBrightnessCallback = brightnessPresenter.getListener();
        brightnessPresenter.setListener(this);
        volumeOverridden = true;
        previousVolumeCallback = volumePresenter.getListener();
        volumePresenter.setListener(this);
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);

        if (brightnessOverridden) {
            brightnessPresenter.setListener(previousBrightnessCallback);
            brightnessOverridden = false;
        }

        if (volumeOverridden) {
            volumePresenter.setListener(previousVolumeCallback);
            volumeOverridden = false;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (!ViewHelper.isLandscape(orientation)) {
            hide();
        }
    }

    @Override
    public void setBrightness(int brightness, int maxBrightness) {
        // Max is set before progress so that a progress above the old max is not clamped.
        brightnessBar.setMax(maxBrightness);
        brightnessBar.setProgress(brightness);
    }

    @Override
    public void setVolume(int volume, int maxVolume) {
        // Both values are scaled by 20 to match the division in the volume seek bar listener;
        // volume 4 of 15 shows as 80 of 300.
        volumeSeekBar.setMax(maxVolume * 20);
        volumeSeekBar.setProgress(volume * 20);
    }
}
