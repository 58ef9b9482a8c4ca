package unnamed;

import com.vallenix.truman.data.EpisodeMeta;

/** Where a replay's data is stored: the episode, its replay data version, its business and replay meta. */
public class ReplayStorageParams {
    public final String kePrefix;
    public final long lectureId;
    public final long episodeId;
    public final int replayDataVersion;
    public final int bizType;
    public final long bizId;
    public final EpisodeMeta episodeMeta;

    public ReplayStorageParams(String kePrefix, long lectureId, long episodeId, int replayDataVersion, int bizType,
                               long bizId, EpisodeMeta episodeMeta) {
        this.kePrefix = kePrefix;
        this.lectureId = lectureId;
        this.episodeId = episodeId;
        this.replayDataVersion = replayDataVersion;
        this.bizType = bizType;
        this.bizId = bizId;
        this.episodeMeta = episodeMeta;
    }
}
