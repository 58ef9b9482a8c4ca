package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.activity.papers.list.PapersViewHolder;

/** The rows of a paper list, with an optional header row (a banner) above the papers. */
public class PapersAdapter extends PagingAdapter<Paper, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final PapersViewHolder.OnPaperActionListener listener;
    private View headerView;

    public PapersAdapter(Loader loader, PapersViewHolder.OnPaperActionListener listener) {
        super(loader);
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return VIEW_TYPE_HEADER;
        }
        return super.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= headerCount()) {
            super.onBindViewHolder(holder, position - headerCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PapersViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PapersViewHolder) holder).bind(getItem(position), listener);
    }
}
