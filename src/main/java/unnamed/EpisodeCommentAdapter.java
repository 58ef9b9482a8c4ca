package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.servant.R;
import com.vallenix.truman.data.BaseEpisode;

/**
 * The comments of an episode: a header row (the episode's title) that the first page starts with
 * ({@link #HEADER_ITEM}), then one row a comment with the commenter, the score in stars, the text and
 * the likes. The loader is asked for the next page near the end.
 */
public class EpisodeCommentAdapter extends PagingAdapter<EpisodeComment, RecyclerView.ViewHolder> {

    /** Stands for the header row in the list of items. */
    public static final EpisodeComment HEADER_ITEM = new EpisodeComment();

    static final int TYPE_HEADER = 1;
    static final int TYPE_COMMENT = 2;

    private final BaseEpisode episode;

    public EpisodeCommentAdapter(Loader loader, BaseEpisode episode) {
        super(loader);
        this.episode = episode;
    }

    /** Puts the comment just posted right under the header. */
    public void insertComment(EpisodeComment comment) {
        if (comment == null) {
            return;
        }
        int at = !items.isEmpty() && items.get(0) == HEADER_ITEM ? 1 : 0;
        items.add(at, comment);
        notifyItemInserted(at);
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position) == HEADER_ITEM ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.ke_episode_comment_header : R.layout.ke_episode_comment_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        EpisodeComment comment = getItem(position);
        if (comment == HEADER_ITEM) {
            ((TextView) row.findViewById(R.id.ke_comment_header_title)).setText(episode == null ? null : episode.getTitle());
            return;
        }
        ((TextView) row.findViewById(R.id.ke_comment_nick)).setText(comment.getNickName());
        ((TextView) row.findViewById(R.id.ke_comment_score)).setText(stars(comment.getFiveGradeScore()));
        ((TextView) row.findViewById(R.id.ke_comment_text)).setText(comment.getComment());
        ((TextView) row.findViewById(R.id.ke_comment_likes)).setText(
                row.getContext().getString(R.string.ke_comment_likes, comment.getLikeCount()));
    }

    /** The score (clamped to 0..5) as filled and empty stars, e.g. 4 gives "★★★★☆". */
    static String stars(int score) {
        int s = Math.max(0, Math.min(5, score));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            b.append(i < s ? '★' : '☆');
        }
        return b.toString();
    }
}
