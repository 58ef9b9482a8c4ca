package unnamed;

/** A page of the replayed episodes of an interview-training lecture, {@code size} a page. */
public class ReplayEpisodeRequest extends EpisodeRequest {

    public ReplayEpisodeRequest(String kePrefix, long lectureId, int page, int size) {
        super(ApiUrls.getReplayEpisodeListUrl(kePrefix, lectureId, page, size), page);
    }
}
