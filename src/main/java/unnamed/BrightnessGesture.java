package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.module.video.refact.common.BrightnessPresenter;

/**
 * Vertical swipes on the left of the video change the brightness: a swipe over the whole height
 * goes from dark to full; the level shows in the middle of the video while swiping.
 */
public class BrightnessGesture implements BrightnessDisplay {
    private final TextView label;
    private BrightnessPresenter presenter;

    public BrightnessGesture(ViewGroup container) {
        label = new TextView(container.getContext());
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundColor(0x99000000);
        label.setVisibility(android.view.View.GONE);
        container.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPresenter(BrightnessPresenter presenter) {
        this.presenter = presenter;
        hide();
    }

    /** distanceY: the part of the video's height swiped since the last call, up positive. */
    public void onScroll(float distanceY) {
        int value = Math.max(0, Math.min(255, presenter.getCurrentBrightness() + Math.round(distanceY * 255)));
        presenter.onBrightnessChanged(value, false, false);
    }

    public void hide() {
        label.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showBrightness(int brightness, int max) {
        label.setText("亮度 " + Math.max(0, brightness) * 100 / max + "%");
        label.setVisibility(android.view.View.VISIBLE);
    }
}
