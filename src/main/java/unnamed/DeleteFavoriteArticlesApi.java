package unnamed;

import android.text.TextUtils;

import java.util.List;

/** Removes the articles with these ids from the favourites; whether it did comes to onSuccess. */
public class DeleteFavoriteArticlesApi extends FavoriteArticlesCall {

    public DeleteFavoriteArticlesApi(List<String> ids) {
        super(FavoriteArticlesService.get().delete(TextUtils.join(",", ids)));
    }
}
