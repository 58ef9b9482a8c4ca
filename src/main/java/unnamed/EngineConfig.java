package unnamed;

import com.vallenix.truman.data.EpisodeMeta;

/**
 * What the replay engine is opened with (handed to it as JSON): the lecture course, the business the
 * episode is played in, the episode, the version of its recorded data and the data's meta.
 */
public final class EngineConfig {
    public final String kePrefix;
    public final long bizId;
    public final long episodeId;
    public final int replayDataVersion;
    public final int bizType;
    public final long contentId;
    public final EpisodeMeta episodeMeta;

    public EngineConfig(String kePrefix, long bizId, long episodeId, int replayDataVersion, int bizType,
                        long contentId, EpisodeMeta episodeMeta) {
        this.kePrefix = kePrefix;
        this.bizId = bizId;
        this.episodeId = episodeId;
        this.replayDataVersion = replayDataVersion;
        this.bizType = bizType;
        this.contentId = contentId;
        this.episodeMeta = episodeMeta;
    }
}
