/*
 * Connects SearchCommonQuestionFragment to its inflated layout: the constructor fills ivPicSearch
 * and flPicSearch and sends clicks on the picture-search image to onViewClicked, and unbind undoes
 * this. Both views are required, so the lookup fails if the layout lacks either id.
 */
package com.vallenix.android.ti.search.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SearchCommonQuestionFragment_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can remove the click listener.
     */
    public View picSearchView;

    private SearchCommonQuestionFragment target;

    @UiThread
    public SearchCommonQuestionFragment_ViewBinding(SearchCommonQuestionFragment target, View source) {
        this.target = target;
        // Required view. It is kept in picSearchView, and its clicks reach onViewClicked through
        // DebouncingOnClickListener.
        View view = Utils.findRequiredView(source, R.id.iv_pic_search, "field 'ivPicSearch' and method 'onViewClicked'");
        target.ivPicSearch = Utils.castView(view, R.id.iv_pic_search, "field 'ivPicSearch'", ImageView.class);
        picSearchView = view;
        // The debouncing listener filters repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });

        target.flPicSearch = Utils.findRequiredView(source, R.id.fl_pic_search, "field 'flPicSearch'");
    }

    @Override
    public void unbind() {
        // A second call finds target null and returns, so unbinding happens only once.
        SearchCommonQuestionFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.ivPicSearch = null;
        target.flPicSearch = null;

        picSearchView.setOnClickListener(null);
        picSearchView = null;
    }

}
