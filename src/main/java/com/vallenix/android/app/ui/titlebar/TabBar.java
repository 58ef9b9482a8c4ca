package com.vallenix.android.app.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

/**
 * A title bar whose middle is a row of tabs (kept in step with a pager by {@link #setViewPager}),
 * with a back button that goes back in the activity, an optional title (shown instead of the tabs)
 * and an optional right image whose clicks go to the {@link Listener}.
 */
public class TabBar extends FrameLayout {

    /** Receives the clicks on the right image or text. */
    public interface Listener {
        void onRightClick();
    }

    public View backBtn;
    public TextView titleView;
    public TabLayout tabLayout;
    public TextView rightTextView;
    public ImageView rightImageView;
    public View dividerView;

    private Listener listener;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.title_bar_tab_bar, this);
        ButterKnife.bind(this, this);
        backBtn.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        OnClickListener right = v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        };
        rightImageView.setOnClickListener(right);
        rightTextView.setOnClickListener(right);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /** Shows one tab per page of the pager (its page titles); selecting a tab turns the pager. */
    public void setViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Shows the title in place of the tabs. */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        tabLayout.setVisibility(GONE);
    }

    public void setRightImage(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
