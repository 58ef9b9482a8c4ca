/*
 * Connects the picture-search views of SearchQuestionFragment to its fields and sends clicks on
 * the picture icon to onViewClicked through a debouncing listener.
 */
package com.vallenix.android.module.ti.search.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.module.ti.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SearchQuestionFragment_ViewBinding implements Unbinder {
    private SearchQuestionFragment target;
    private View picSearchView;

    public SearchQuestionFragment_ViewBinding(final SearchQuestionFragment target, final View source) {
        this.target = target;
        // A single lookup serves both the ivPicSearch field and the click target, and fails with
        // the quoted description if the view is missing.
        final View view = Utils.findRequiredView(source, R.id.iv_pic_search, "field 'ivPicSearch' and method 'onViewClicked'");
        target.ivPicSearch = Utils.castView(view, R.id.iv_pic_search, "field 'ivPicSearch'", ImageView.class);
        // The clicked view is kept so unbind can remove its listener.
        this.picSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flPicSearch = Utils.findRequiredView(source, R.id.fl_pic_search, "field 'flPicSearch'");
    }

    @Override
    public void unbind() {
        final SearchQuestionFragment target = this.target;
        // A second unbind throws IllegalStateException, since target is nulled after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are cleared and the click listener removed so the views no longer point back to
        // the fragment.
        this.target = null;
        target.ivPicSearch = null;
        target.flPicSearch = null;
        picSearchView.setOnClickListener(null);
        picSearchView = null;
    }
}
