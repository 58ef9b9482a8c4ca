package unnamed;

/**
 * A page of the user's favourite episodes of a course: {@code len} of them from {@code start}, or
 * the page {@code page} of {@code size} in a category (0 all, 1 not yet replays, 2 live, 3 replays).
 */
public class FavoriteEpisodesRequest extends EpisodeListRequest {

    public FavoriteEpisodesRequest(String kePrefix, int start, int len) {
        super(String.format("%s/user/favorites/episodes?start=%d&len=%d", ApiUrls.prefix(kePrefix), start, len),
                len == 0 ? 0 : start / len);
    }

    public FavoriteEpisodesRequest(String kePrefix, int category, int page, int size) {
        super(String.format("%s/user/favorites/episodes?cat=%d&start=%d&len=%d", ApiUrls.prefix(kePrefix), category,
                page * size, size), page);
    }
}
