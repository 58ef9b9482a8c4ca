package unnamed;

import android.app.Activity;
import android.widget.ImageView;

/** The favourite button of a question page: shows whether the question is one and toggles it. */
public class FavoriteViewHelper {

    public static void bind(FavoriteViewModel model, ImageView view, long questionId, Activity activity) {
        view.setEnabled(true);
        view.setSelected(model.isFavorite(questionId));
        view.setOnClickListener(v -> v.setSelected(model.toggle(questionId)));
    }
}
