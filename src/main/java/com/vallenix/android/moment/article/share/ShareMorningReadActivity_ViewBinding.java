/*
 * Connects ShareMorningReadActivity's view fields and two click handlers to its layout. The
 * constructor fills seven fields by id. It then finds the at and label views, keeps them in this
 * binding, and gives each a debouncing listener that calls onAtClick or onLabelClick. unbind may
 * run only once: it nulls the target, clears every field, and removes both listeners before
 * dropping its own view references.
 */
package com.vallenix.android.moment.article.share;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.servant.R;
import com.vallenix.android.moment.blockeditor.BlockEditText;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShareMorningReadActivity_ViewBinding implements Unbinder {
    private ShareMorningReadActivity target;

    /**
     * Kept only so unbind can remove the listeners set here. The activity has no fields for these
     * two views.
     */
    private View atView;
    private View labelView;

    public ShareMorningReadActivity_ViewBinding(ShareMorningReadActivity shareMorningReadActivity, View shareReadingView) {
        this.target = shareMorningReadActivity;
        shareMorningReadActivity.titleBar = (TitleBar) Utils.findRequiredViewAsType(shareReadingView, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        shareMorningReadActivity.content = (BlockEditText) Utils.findRequiredViewAsType(shareReadingView, R.id.content, "field 'content'", BlockEditText.class);
        // morningReadPost is bound as a plain View, with no type check or cast.
        shareMorningReadActivity.morningReadPost = Utils.findRequiredView(shareReadingView, R.id.morning_read_post, "field 'morningReadPost'");
        // Bound as a ViewStub, so the field holds the stub itself, not any layout it inflates
        // later.
        shareMorningReadActivity.morningReadPostContent = Utils.findRequiredViewAsType(shareReadingView, R.id.morning_read_post_content, "field 'morningReadPostContent'", ViewStub.class);
        shareMorningReadActivity.atAndLabel = Utils.findRequiredViewAsType(shareReadingView, R.id.at_and_label, "field 'atAndLabel'", ViewGroup.class);
        shareMorningReadActivity.tagsView = Utils.findRequiredViewAsType(shareReadingView, R.id.tags, "field 'tagsView'", FbViewPager.class);
        shareMorningReadActivity.tagsIndicator = Utils.findRequiredViewAsType(shareReadingView, R.id.tags_indicator, "field 'tagsIndicator'", ViewPagerIndicator.class);
        // The quoted method name only appears in the error thrown when R.id.at is missing.
        View atView = Utils.findRequiredView(shareReadingView, R.id.at, "method 'onAtClick'");
        this.atView = atView;
        // Taps pass through DebouncingOnClickListener.doClick before onAtClick is called with no
        // arguments.
        atView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareMorningReadActivity.onAtClick();
            }
        });
        View labelView = Utils.findRequiredView(shareReadingView, R.id.label, "method 'onLabelClick'");
        this.labelView = labelView;
        // Label taps take the same path as at taps and end in onLabelClick.
        labelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareMorningReadActivity.onLabelClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShareMorningReadActivity target = this.target;
        // A second call fails here instead of reaching atView, which the first call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.content = null;
        target.morningReadPost = null;
        target.morningReadPostContent = null;
        target.atAndLabel = null;
        target.tagsView = null;
        target.tagsIndicator = null;
        // The anonymous listeners hold the activity, so they are detached from the views before
        // the references here are dropped.
        atView.setOnClickListener(null);
        atView = null;
        labelView.setOnClickListener(null);
        labelView = null;
    }
}
