/*
 * Binds the fragment's picture-search image and container views from the inflated source view, and
 * routes taps on the image to onViewClicked. unbind clears both fields and the listener. Binding
 * must be undone only once.
 */
package com.vallenix.android.module.ti.search.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SearchEssayQuestionFragment_ViewBinding implements Unbinder {
  private SearchEssayQuestionFragment target;

  private View picSearchView;

  public SearchEssayQuestionFragment_ViewBinding(final SearchEssayQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic_search, "field 'ivPicSearch' and method 'onViewClicked'");
    target.ivPicSearch = Utils.castView(view, R.id.iv_pic_search, "field 'ivPicSearch'", ImageView.class);
    picSearchView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before they
    // reach the fragment.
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
    SearchEssayQuestionFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicSearch = null;
    target.flPicSearch = null;

    // Removing the listener releases the anonymous class that holds the fragment.
    picSearchView.setOnClickListener(null);
    picSearchView = null;
  }
}
