package unnamed;

import android.view.View;

import com.vallenix.android.module.jingpinban.teacher.AvatarTabLayout;

/** Keeps a tab bar's arrow under the selected tab: the arrow's centre follows the reported offset. */
public class SelectArrowOffsetListener implements AvatarTabLayout.ScrollOffsetListener {

    private final View arrow;

    public SelectArrowOffsetListener(View arrow) {
        this.arrow = arrow;
    }

    @Override
    public void onOffsetChanged(int offset) {
        arrow.setTranslationX(offset - arrow.getLeft() - arrow.getWidth() / 2f);
    }
}
