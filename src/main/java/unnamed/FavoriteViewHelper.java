package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

/** The favourite button of a question page: shows whether the question is one and toggles it. */
public class FavoriteViewHelper {

    public static void bind(FavoriteViewModel model, ImageView view, long questionId, Activity activity) {
        view.setEnabled(true);
        // One question at a time: the page shown before lets go of the button.
        model.getFavorites().removeObservers((LifecycleOwner) activity);
        model.getFavorites().observe((LifecycleOwner) activity, ids -> view.setSelected(ids.contains(questionId)));
        view.setOnClickListener(v -> model.toggle(questionId));
    }
}
