/*
 * Sets up a view's outline and elevation animation for API 21 and later. The animator comes either
 * from a built-in three-state setup or from a stateListAnimator attribute in the view's style.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.material.R;

@RequiresApi(21)
public class ViewElevationHelper {

  public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

  public static void setBoundsOutline(@NonNull View view) {
    view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
  }

  public static void applyElevationStateAnimator(
      @NonNull View view, float liftedElevation) {
    int duration = view.getResources()
        .getInteger(R.integer.app_bar_elevation_anim_duration);

    // States are matched first to last, so order matters. An enabled, liftable, unlifted view
    // animates to 0, and any other enabled view, such as one that is liftable and lifted, animates
    // to liftedElevation. The empty spec catches disabled views, snapping to 0 with no duration.
    StateListAnimator animator = new StateListAnimator();
    animator.addState(
        new int[]{android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted},
        ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));
    animator.addState(
        new int[]{android.R.attr.enabled},
        ObjectAnimator.ofFloat(view, "elevation", liftedElevation).setDuration(duration));

    animator.addState(
        new int[0], ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0));

    view.setStateListAnimator(animator);
  }

  public static void loadStateListAnimator(
      @NonNull View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = view.getContext();
    TypedArray a = wsc.h(
            context, attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
    try {
      // The animator is replaced only when the attribute is set, and recycle runs in finally so
      // the TypedArray is returned even if inflation throws.
      if (a.hasValue(0)) {
        StateListAnimator stateListAnimator = AnimatorInflater
            .loadStateListAnimator(context, a.getResourceId(0, 0));
        view.setStateListAnimator(stateListAnimator);
      }
    } finally {
      a.recycle();
    }
  }
}
