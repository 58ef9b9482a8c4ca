package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.training_camp.R;

/** The views of camp_vocabulary_activity: the back button and the list of vocabulary exercises. */
public final class CampVocabularyActivityBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  public CampVocabularyActivityBinding(@NonNull View rootView, @NonNull ImageView back,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CampVocabularyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_vocabulary_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampVocabularyActivityBinding bind(@NonNull View rootView) {
    ImageView back = rootView.findViewById(R.id.back);
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (back == null || recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(back == null ? R.id.back : R.id.recycler_view));
    }
    return new CampVocabularyActivityBinding(rootView, back, recyclerView);
  }
}
