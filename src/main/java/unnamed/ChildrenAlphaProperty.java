/*
 * Animatable property that stores an alpha value in a view tag on a ViewGroup and applies it to
 * each direct child, leaving the group's own alpha unchanged.
 */
package unnamed;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public @NonNull Float get(@NonNull ViewGroup view) {
    Float childrenAlpha = (Float) view.getTag(R.id.mtrl_internal_children_alpha_tag);
    // Falls back to fully opaque when no value has been stored yet.
    return childrenAlpha != null ? childrenAlpha : 1f;
  }

  @Override
  public void set(@NonNull ViewGroup object, @NonNull Float value) {
    object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
    // Only children present now are updated; views added later keep their own alpha.
    int count = object.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = object.getChildAt(i);
      child.setAlpha(value);
    }
  }
}
