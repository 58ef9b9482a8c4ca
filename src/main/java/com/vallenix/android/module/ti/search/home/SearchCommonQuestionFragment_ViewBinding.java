/*
 * Binds the picture-search icon and its container in SearchCommonQuestionFragment, and sends taps
 * on the icon to onViewClicked; unbind() undoes both.
 */
package com.vallenix.android.module.ti.search.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.module.ti.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SearchCommonQuestionFragment_ViewBinding implements Unbinder {
  private SearchCommonQuestionFragment target;

  private View clickView;

  public SearchCommonQuestionFragment_ViewBinding(SearchCommonQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic_search, "field 'ivPicSearch' and method 'onViewClicked'");
    target.ivPicSearch = Utils.castView(view, R.id.iv_pic_search, "field 'ivPicSearch'", ImageView.class);
    // The icon view is kept so unbind can remove its listener; DebouncingOnClickListener passes
    // taps on to onViewClicked.
    clickView = view;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flPicSearch = Utils.findRequiredView(source, R.id.fl_pic_search, "field 'flPicSearch'");
  }

  @Override
  public void unbind() {
    SearchCommonQuestionFragment target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicSearch = null;
    target.flPicSearch = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
