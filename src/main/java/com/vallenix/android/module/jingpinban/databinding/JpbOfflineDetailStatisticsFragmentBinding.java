/*
 * Binds the offline detail statistics layout to typed fields, so callers reach its score texts,
 * two lists, chart and divider views without repeating lookups. Callers either use one of the two
 * inflate methods, both of which end in bind, or pass an already-inflated root to bind directly.
 * bind looks up each required id under the root in a fixed order and builds the instance only when
 * every one is found; otherwise it throws, naming the first absent id. The root must be a
 * ConstraintLayout, because bind casts it and stores it in two fields.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailStatisticsFragmentBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; it is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same view as rootView. bind takes it from the root itself rather than from findViewById, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView maxScore;

  @NonNull
  public final TextView middleScore;

  @NonNull
  public final TextView minScore;

  @NonNull
  public final ConstraintLayout scoreChart;

  @NonNull
  public final ImageView scoreChartIcon;

  @NonNull
  public final TextView scoreChartTitle;

  @NonNull
  public final RecyclerView scoreList;

  @NonNull
  public final TextView zeroScore;

  /**
   * Stores the views exactly as given and checks none of them; the non-null guarantee comes from
   * bind, which calls this only after every lookup has succeeded.
   */
  public JpbOfflineDetailStatisticsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView itemList, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull TextView maxScore,
      @NonNull TextView middleScore, @NonNull TextView minScore, @NonNull ConstraintLayout scoreChart,
      @NonNull ImageView scoreChartIcon, @NonNull TextView scoreChartTitle,
      @NonNull RecyclerView scoreList, @NonNull TextView zeroScore) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.itemList = itemList;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.maxScore = maxScore;
    this.middleScore = middleScore;
    this.minScore = minScore;
    this.scoreChart = scoreChart;
    this.scoreChartIcon = scoreChartIcon;
    this.scoreChartTitle = scoreChartTitle;
    this.scoreList = scoreList;
    this.zeroScore = zeroScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpbOfflineDetailStatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpbOfflineDetailStatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.jpb_offline_detail_statistics_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpbOfflineDetailStatisticsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails this cast with a ClassCastException before any
      // id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.item_list;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.max_score;
      TextView maxScore = rootView.findViewById(id);
      if (maxScore == null) {
        break missingId;
      }

      id = R.id.middle_score;
      TextView middleScore = rootView.findViewById(id);
      if (middleScore == null) {
        break missingId;
      }

      id = R.id.min_score;
      TextView minScore = rootView.findViewById(id);
      if (minScore == null) {
        break missingId;
      }

      id = R.id.score_chart;
      ConstraintLayout scoreChart = rootView.findViewById(id);
      if (scoreChart == null) {
        break missingId;
      }

      id = R.id.score_chart_icon;
      ImageView scoreChartIcon = rootView.findViewById(id);
      if (scoreChartIcon == null) {
        break missingId;
      }

      id = R.id.score_chart_title;
      TextView scoreChartTitle = rootView.findViewById(id);
      if (scoreChartTitle == null) {
        break missingId;
      }

      id = R.id.score_list;
      RecyclerView scoreList = rootView.findViewById(id);
      if (scoreList == null) {
        break missingId;
      }

      id = R.id.zero_score;
      TextView zeroScore = rootView.findViewById(id);
      if (zeroScore == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new JpbOfflineDetailStatisticsFragmentBinding((ConstraintLayout) rootView, rootLayout,
          itemList, line1, line2, line3, line4, maxScore, middleScore, minScore, scoreChart,
          scoreChartIcon, scoreChartTitle, scoreList, zeroScore);
    }
    // id still holds the last id tried, which is the missing one. For example, if line_3 is
    // absent, the message ends with its full resource name in the form package:id/line_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
