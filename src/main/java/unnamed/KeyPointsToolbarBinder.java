package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.module.recite.keypoints.data.ReciteMode;

/** The toolbar under the key point pages: remember, forget and next, for the page shown. */
public class KeyPointsToolbarBinder {
    private final ViewPager2 viewPager;
    private final ViewHelper toolbar;

    public KeyPointsToolbarBinder(ViewPager2 viewPager, ViewHelper toolbar) {
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    public void bind(KeyPointViewModel vm) {
        toolbar.setOnClickListener(R.id.i_remember, v -> vm.remember())
                .setOnClickListener(R.id.i_forget, v -> vm.forget())
                .setOnClickListener(R.id.next, v -> {
                    int next = viewPager.getCurrentItem() + 1;
                    if (viewPager.getAdapter() != null && next < viewPager.getAdapter().getItemCount()) {
                        viewPager.setCurrentItem(next);
                    }
                });
    }

    public void updateToolbar(ReciteMode m) {
        toolbar.setVisible(R.id.i_remember, m == ReciteMode.testing || m == ReciteMode.memorize)
                .setVisible(R.id.i_forget, m == ReciteMode.testing)
                .setVisible(R.id.next, m != ReciteMode.loading);
    }
}
