package unnamed;

import com.vallenix.android.business.moment.bean.Audio;

/** One entry of the audio play list: the audio and the article (and its source) it belongs to. */
public class PlayListItem {
    public final Audio audio;
    public final long score;
    public final long articleId;
    public final int sourceId;

    public PlayListItem(Audio audio, long score, long articleId, int sourceId) {
        this.audio = audio;
        this.score = score;
        this.articleId = articleId;
        this.sourceId = sourceId;
    }
}
