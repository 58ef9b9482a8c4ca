package unnamed;

import android.view.View;

import com.vallenix.android.module.feed.activity.FavoriteActivity;

/** Removes the selected news favourites. */
public class FavoriteDeleteListener implements View.OnClickListener {
    private final FavoriteActivity activity;

    public FavoriteDeleteListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteSelected();
    }
}
