package unnamed;

import com.vallenix.android.moment.list.CommunityInfo;

import java.util.function.Function;

/**
 * The rows of a recommendation feed: its articles and posts (the rows of the collected list), with
 * the taps going to the feed's callbacks. The rows have no refresh or create button of their own:
 * the page refreshes on a pull and creates through its action menu, so those actions are not used
 * here. It keeps the user's community once joined.
 */
public class RecommendAdapter extends CollectAdapter {
    private CommunityInfo community;

    public RecommendAdapter(Runnable refreshAction, ArticleCallbacks articleCallbacks, PostCallbacks postCallbacks,
                            Function<Void, Void> createAction) {
        super(null, articleCallbacks, postCallbacks);
    }

    public void setCommunity(CommunityInfo community) {
        this.community = community;
    }
}
