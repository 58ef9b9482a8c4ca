package unnamed;

/** Urls of a lecture course's (kePrefix) server calls. */
public final class KeUrls {
    private KeUrls() {
    }

    public static String getEpisodeUrl(String kePrefix, long episodeId) {
        return ApiUrls.episodeUrl(kePrefix, episodeId);
    }
}
