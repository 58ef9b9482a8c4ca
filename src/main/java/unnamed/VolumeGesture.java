package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.module.video.refact.common.VolumePresenter;

/**
 * Vertical swipes on the right of the video change the volume: a swipe over the whole height goes
 * from the lowest to the highest volume; the level shows in the middle of the video while swiping.
 */
public class VolumeGesture implements VolumeDisplay {
    private final TextView label;
    private VolumePresenter presenter;

    public VolumeGesture(ViewGroup container) {
        label = new TextView(container.getContext());
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundColor(0x99000000);
        label.setVisibility(android.view.View.GONE);
        container.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPresenter(VolumePresenter presenter) {
        this.presenter = presenter;
        presenter.setVolumeView(this);
        hide();
    }

    /** distanceY: the part of the video's height swiped since the last call, up positive. */
    public void onScroll(float distanceY) {
        int range = presenter.getMaxVolume() - presenter.getMinVolume();
        int volume = Math.max(presenter.getMinVolume(), Math.min(presenter.getMaxVolume(), presenter.getCurrentVolume() + Math.round(distanceY * range)));
        presenter.setVolume(volume, 0);
        showVolume(presenter.getMinVolume(), presenter.getMaxVolume(), presenter.getCurrentVolume());
    }

    public void hide() {
        label.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showVolume(int min, int max, int volume) {
        label.setText("音量 " + (max == min ? 0 : (volume - min) * 100 / (max - min)) + "%");
        label.setVisibility(android.view.View.VISIBLE);
    }
}
