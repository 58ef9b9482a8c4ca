/*
 * Binds the fragment's picture-search views and click handler, and undoes the binding on unbind.
 * The constructor looks up iv_pic_search and fl_pic_search in the source view and fails if either
 * is absent. Debounced clicks on the image go to onViewClicked. unbind clears the target first, so
 * a second call returns early, and then nulls the fields and removes the listener.
 */
package com.vallenix.android.ti.search.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SearchQuestionFragment_ViewBinding implements Unbinder {
    public View picSearchView;

    private SearchQuestionFragment target;

    @UiThread
    public SearchQuestionFragment_ViewBinding(final SearchQuestionFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_pic_search, "field 'ivPicSearch' and method 'onViewClicked'");
        target.ivPicSearch = Utils.castView(view, R.id.iv_pic_search, "field 'ivPicSearch'", ImageView.class);
        // The view is kept here so unbind can detach its click listener after the target fields
        // are cleared.
        picSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.flPicSearch = Utils.findRequiredView(source, R.id.fl_pic_search, "field 'flPicSearch'");
    }

    public void unbind() {
        SearchQuestionFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.ivPicSearch = null;
        target.flPicSearch = null;

        picSearchView.setOnClickListener(null);
        picSearchView = null;
    }
}
