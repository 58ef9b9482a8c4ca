/*
 * Ties each view in layout ti_pic_search_feed_back_activity to a public final field, so calling
 * code reaches its button, edit texts, image views, text views, layouts and scroll view without
 * its own lookups. Control runs from either inflate overload through bind to the constructor.
 * inflate creates the tree, bind finds each required child by id inside it, and the constructor
 * stores the results. Binding is all-or-nothing: any absent child aborts bind with a
 * NullPointerException naming that id. The root has to be a LinearLayout for the final cast to
 * succeed.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPicSearchFeedBackActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree; every other field is a view that bind found under it, and getRoot
   * hands out this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final ConstraintLayout cvImages;

  @NonNull
  public final EditText etQuestionOther;

  @NonNull
  public final EditText etQuestionSource;

  @NonNull
  public final EditText etQuestionTrunk;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivDeleteImg1;

  @NonNull
  public final ImageView ivDeleteImg2;

  @NonNull
  public final ImageView ivUpload1;

  @NonNull
  public final ImageView ivUpload2;

  @NonNull
  public final LinearLayout llQuestionOther;

  @NonNull
  public final LinearLayout llQuestionSource;

  @NonNull
  public final LinearLayout llQuestionTrunk;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvQuestionOther;

  @NonNull
  public final TextView tvQuestionSource;

  @NonNull
  public final TextView tvQuestionTrunk;

  @NonNull
  public final TextView tvUploadTip1;

  @NonNull
  public final TextView tvUploadTip2;

  @NonNull
  public final NestedScrollView viewTouchScroll;

  /**
   * Assigns all views in parameter order without checks. Code building a binding by hand must keep
   * this order, because several parameters share a type (three EditText, four ImageView, four
   * LinearLayout, six TextView), and a swap among them still compiles.
   */
  public TiPicSearchFeedBackActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeedback,
      @NonNull ConstraintLayout cvImages, @NonNull EditText etQuestionOther,
      @NonNull EditText etQuestionSource, @NonNull EditText etQuestionTrunk,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivDeleteImg1,
      @NonNull ImageView ivDeleteImg2, @NonNull ImageView ivUpload1, @NonNull ImageView ivUpload2,
      @NonNull LinearLayout llQuestionOther, @NonNull LinearLayout llQuestionSource,
      @NonNull LinearLayout llQuestionTrunk, @NonNull TitleBar titleBar, @NonNull TextView tvInfo,
      @NonNull TextView tvQuestionOther, @NonNull TextView tvQuestionSource,
      @NonNull TextView tvQuestionTrunk, @NonNull TextView tvUploadTip1,
      @NonNull TextView tvUploadTip2, @NonNull NestedScrollView viewTouchScroll) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.cvImages = cvImages;
    this.etQuestionOther = etQuestionOther;
    this.etQuestionSource = etQuestionSource;
    this.etQuestionTrunk = etQuestionTrunk;
    this.flLoading = flLoading;
    this.ivDeleteImg1 = ivDeleteImg1;
    this.ivDeleteImg2 = ivDeleteImg2;
    this.ivUpload1 = ivUpload1;
    this.ivUpload2 = ivUpload2;
    this.llQuestionOther = llQuestionOther;
    this.llQuestionSource = llQuestionSource;
    this.llQuestionTrunk = llQuestionTrunk;
    this.titleBar = titleBar;
    this.tvInfo = tvInfo;
    this.tvQuestionOther = tvQuestionOther;
    this.tvQuestionSource = tvQuestionSource;
    this.tvQuestionTrunk = tvQuestionTrunk;
    this.tvUploadTip1 = tvUploadTip1;
    this.tvUploadTip2 = tvUploadTip2;
    this.viewTouchScroll = viewTouchScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiPicSearchFeedBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, so the root gets no layout params from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiPicSearchFeedBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent, but leaves adding the view to this method.
    View root = inflater.inflate(R.layout.ti_pic_search_feed_back_activity, parent, false);
    // With attachToParent true, parent must be non-null. The view is added before bind runs, so it
    // stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. Each found view is cast to its
   * declared type on assignment, so an id carried by a view of another type throws
   * ClassCastException rather than breaking to the missing-id path.
   */
  @NonNull
  public static TiPicSearchFeedBackActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared error path: every null check breaks to the code below,
    // where id still holds the failing lookup's id.
    missingId: {
      // Lookup order decides which id is reported. If both btn_feedback and tv_info were missing,
      // only btn_feedback would appear in the message.
      id = R.id.btn_feedback;
      Button btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.cv_images;
      ConstraintLayout cvImages = rootView.findViewById(id);
      if (cvImages == null) {
        break missingId;
      }

      id = R.id.et_question_other;
      EditText etQuestionOther = rootView.findViewById(id);
      if (etQuestionOther == null) {
        break missingId;
      }

      id = R.id.et_question_source;
      EditText etQuestionSource = rootView.findViewById(id);
      if (etQuestionSource == null) {
        break missingId;
      }

      id = R.id.et_question_trunk;
      EditText etQuestionTrunk = rootView.findViewById(id);
      if (etQuestionTrunk == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_delete_img1;
      ImageView ivDeleteImg1 = rootView.findViewById(id);
      if (ivDeleteImg1 == null) {
        break missingId;
      }

      id = R.id.iv_delete_img2;
      ImageView ivDeleteImg2 = rootView.findViewById(id);
      if (ivDeleteImg2 == null) {
        break missingId;
      }

      id = R.id.iv_upload1;
      ImageView ivUpload1 = rootView.findViewById(id);
      if (ivUpload1 == null) {
        break missingId;
      }

      id = R.id.iv_upload2;
      ImageView ivUpload2 = rootView.findViewById(id);
      if (ivUpload2 == null) {
        break missingId;
      }

      id = R.id.ll_question_other;
      LinearLayout llQuestionOther = rootView.findViewById(id);
      if (llQuestionOther == null) {
        break missingId;
      }

      id = R.id.ll_question_source;
      LinearLayout llQuestionSource = rootView.findViewById(id);
      if (llQuestionSource == null) {
        break missingId;
      }

      id = R.id.ll_question_trunk;
      LinearLayout llQuestionTrunk = rootView.findViewById(id);
      if (llQuestionTrunk == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_question_other;
      TextView tvQuestionOther = rootView.findViewById(id);
      if (tvQuestionOther == null) {
        break missingId;
      }

      id = R.id.tv_question_source;
      TextView tvQuestionSource = rootView.findViewById(id);
      if (tvQuestionSource == null) {
        break missingId;
      }

      id = R.id.tv_question_trunk;
      TextView tvQuestionTrunk = rootView.findViewById(id);
      if (tvQuestionTrunk == null) {
        break missingId;
      }

      id = R.id.tv_upload_tip1;
      TextView tvUploadTip1 = rootView.findViewById(id);
      if (tvUploadTip1 == null) {
        break missingId;
      }

      id = R.id.tv_upload_tip2;
      TextView tvUploadTip2 = rootView.findViewById(id);
      if (tvUploadTip2 == null) {
        break missingId;
      }

      id = R.id.view_touch_scroll;
      NestedScrollView viewTouchScroll = rootView.findViewById(id);
      if (viewTouchScroll == null) {
        // Passing this last check means every lookup returned a view, so the constructor below
        // always receives non-null children.
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a LinearLayout throws
      // ClassCastException here, after all child lookups have passed.
      return new TiPicSearchFeedBackActivityBinding((LinearLayout) rootView, btnFeedback, cvImages,
          etQuestionOther, etQuestionSource, etQuestionTrunk, flLoading, ivDeleteImg1, ivDeleteImg2,
          ivUpload1, ivUpload2, llQuestionOther, llQuestionSource, llQuestionTrunk, titleBar,
          tvInfo, tvQuestionOther, tvQuestionSource, tvQuestionTrunk, tvUploadTip1, tvUploadTip2,
          viewTouchScroll);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points to the entry in the layout source rather than to a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
