package unnamed;

/** Asks for num favoured articles after the score cursor (0: the first page); the list comes to onSuccess. */
public class ListFavoriteArticlesApi extends FavoriteArticlesCall {

    public ListFavoriteArticlesApi(long score, int num) {
        super(FavoriteArticlesService.get().list(score, num));
    }
}
