package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** The pager whose pages hold the components: active while it is on the screen. */
public class ViewPagerComponentOwner implements ComponentOwner {
    private final ViewPager2 viewPager;

    public ViewPagerComponentOwner(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean isActive() {
        return viewPager.isAttachedToWindow();
    }
}
