package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The spacing of an episode list whose header rows sit ahead of its episode rows in one list: a
 * line's gap under each episode row, none under the headers.
 */
public class EpisodeTreeItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.Adapter<?> headerAdapter;

    public void setAdapters(RecyclerView.Adapter<?> headerAdapter, RecyclerView.Adapter<?> episodeAdapter) {
        this.headerAdapter = headerAdapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (headerAdapter != null && position >= headerAdapter.getItemCount()) {
            outRect.bottom += DisplayUtils.dp2px(1);
        }
    }
}
