package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Tells a listener which page a pager shows: the first one, then each page it settles on (offset 0). */
public class PageChangeWatcher extends ViewPager2.OnPageChangeCallback {

    public interface Listener {
        void onPage(int position, float offset);
    }

    private final Listener listener;

    public PageChangeWatcher(Listener listener) {
        this.listener = listener;
    }

    public void attach(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(this);
        listener.onPage(viewPager.getCurrentItem(), 0);
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPage(position, 0);
    }
}
