package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.servant.R;

import java.util.List;

/**
 * The rows of the lecture search's results: each lecture's title and description; a tap opens the
 * lecture's detail under its course's prefix (the converter's answer; a lecture whose course is
 * not known opens nothing). Binding one of the last rows asks the loader for the next page.
 */
public class Searcher extends PagingAdapter<Goods.ContentLecture, RecyclerView.ViewHolder> {
    private final Converter<Lecture, String> prefixConverter;
    private boolean hasMore;

    public Searcher(Converter<Lecture, String> prefixConverter, Loader loader) {
        super(loader);
        this.prefixConverter = prefixConverter;
    }

    public void setData(List<Goods.ContentLecture> lectures) {
        setItems(lectures);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setLoadState(getLoadState(), hasMore);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ke_goods_item, parent, false);
        view.findViewById(R.id.goods_price).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Goods.ContentLecture lecture = getItem(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.goods_title)).setText(lecture.getTitle());
        ((TextView) view.findViewById(R.id.goods_brief)).setText(lecture.getDesc());
        view.setOnClickListener(v -> {
            String prefix = prefixConverter.apply(lecture);
            if (prefix != null) {
                Router.getInstance().open(v.getContext(),
                        String.format("/%s/lecture/detail/%s", prefix, lecture.getId()));
            }
        });
    }
}
