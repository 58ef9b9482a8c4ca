/*
 * Binds a single material item: a NestedScrollView root that must contain a UbbView with id
 * material_content. inflate builds the tree from R.layout.essay_exercise_material_item_view, and
 * bind resolves the content view and the root. bind throws if material_content is absent.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseMaterialItemViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView_;

  @NonNull
  public final UbbView materialContent;

  /**
   * Set from the root itself, so it is the same NestedScrollView as rootView_.
   */
  @NonNull
  public final NestedScrollView rootContainer;

  public EssayExerciseMaterialItemViewBinding(@NonNull NestedScrollView rootView,
      @NonNull UbbView materialContent, @NonNull NestedScrollView rootContainer) {
    this.rootView_ = rootView;
    this.materialContent = materialContent;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static EssayExerciseMaterialItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseMaterialItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because attachToRoot is false. Passing true
    // for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.essay_exercise_material_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayExerciseMaterialItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.material_content;
      UbbView materialContent = rootView.findViewById(id);
      if (materialContent == null) {
        break missingId;
      }

      // The cast follows the single lookup, so a root of another type throws ClassCastException
      // only after material_content was found.
      NestedScrollView rootContainer = (NestedScrollView) rootView;

      return new EssayExerciseMaterialItemViewBinding((NestedScrollView) rootView, materialContent,
          rootContainer);
    }
    // Here id can only be R.id.material_content, the single lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
