package unnamed;

import java.util.List;

/** Takes all of the user's favourite episodes of a course out of the favourites but the given ones. */
public class FavoriteDeleteAllRequest extends FavoriteDeleteRequest {

    public FavoriteDeleteAllRequest(String kePrefix, List<Long> exceptEpisodeIds) {
        super(String.format("%s/user/favorites/episodes/batch_delete?exclude_episode_ids=%s&delete_all=1",
                ApiUrls.prefix(kePrefix), StringUtils.join(exceptEpisodeIds, ",")));
    }
}
