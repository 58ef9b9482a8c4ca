/*
 * Shows hot topics in a paged list that loads a single page. The PagingController builds the
 * content view. Once the activity exists, the controller is bound to this fragment with a
 * TopicHotLoader and a TopicHotAdapter. The loader fetches the topic list through HeraApis and
 * passes it to the paging callback, and the adapter binds each topic into a TopicItemHolder.
 * setupView adds a divider decoration to the bound recyclerView.
 */
package com.vallenix.android.moment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.HeraApis;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import unnamed.AppContext;
import unnamed.ItemDividerDecoration;
import com.vallenix.android.servant.R;
import unnamed.PageCallback;
import unnamed.PagingAdapter;
import unnamed.PagingController;
import unnamed.PagingViewModel;
import unnamed.PagingSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import unnamed.TopicItemHolder;

public class TopicHotFragment extends FbFragment {
    @BindView
    RecyclerView recyclerView;

    private TopicHotAdapter adapter;
    /**
     * Created along with the fragment, so createContentView can use it before onActivityCreated
     * supplies the loader and adapter.
     */
    private PagingController<Topic, Long, TopicItemHolder> listController = new PagingController<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listController.createView(inflater, container);
    }

    @Override
    public void setupView() {
        recyclerView.addItemDecoration(new ItemDividerDecoration(AppContext.get(),
                R.drawable.moment_topic_item_divider,
                true));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TopicHotLoader loader = new TopicHotLoader();
        adapter = new TopicHotAdapter();
        // The loader and adapter are handed to the same controller that built the view in
        // createContentView.
        listController.bind(this, loader, adapter, true);
    }

    static class TopicHotAdapter extends PagingAdapter<Topic, TopicItemHolder> {
        public TopicHotAdapter() {
            super();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTopic((TopicItemHolder) holder, position);
        }

        protected TopicItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new TopicItemHolder(parent, R.layout.moment_topic_item);
        }

        protected void bindTopic(TopicItemHolder holder, int position) {
            // getItem maps the adapter position to a topic, and the position is passed on to the
            // holder as well.
            Topic topic = getItem(position);
            holder.bind(topic, position);
        }
    }

    // Hot topics are loaded as a single page, so there is no initial or next cursor.
    static class TopicHotLoader extends PagingViewModel<Topic, Long> {
        private TopicHotLoader() {
        }

        @Override
        protected Long nextCursor(Long cursor, List<Topic> topics) {
            return nextPageCursor(cursor, topics);
        }

        @Override
        protected void loadData(Long cursor, int rows, PageCallback<Topic> callback) {
            loadTopics(cursor, rows, callback);
        }

        protected void loadTopics(Long cursor, int rows, PageCallback<Topic> callback) {
            // cursor and rows are not used. The whole hot list comes back in one response, and
            // wrapData reduces that response to its topic list.
            HeraApis.getApi().getHotTopics()
                    .flatMap(TopicHotLoader::wrapData)
                    .subscribe(new PagingSubscriber(callback));
        }

        private static ObservableSource<List<Topic>> wrapData(BaseRsp<List<Topic>> topics) throws Exception {
            // Emits the response's data as a single item. If data is null, Observable.just throws
            // a NullPointerException.
            return Observable.just(topics.getData());
        }

        protected Long nextPageCursor(Long currentCursor, List<Topic> topics) {
            return null;
        }

        @Override
        protected Long initialCursor() {
            return null;
        }
    }
}
