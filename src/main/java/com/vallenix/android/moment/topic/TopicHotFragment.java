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
import unnamed.PagedAdapter;
import unnamed.PagedListController;
import unnamed.PagedLoader;
import unnamed.PagingSubscriber;
import io.reactivex.Observable;
import unnamed.RxObservableSource;
import unnamed.TopicItemHolder;
import unnamed.TypeUtils;

public class TopicHotFragment extends FbFragment {
    @BindView
    RecyclerView recyclerView;

    private TopicHotAdapter adapter;
    /**
     * The controller builds the content view, so recyclerView is bound from the view it returns.
     */
    private PagedListController<Topic, Long, TopicItemHolder> listController = new PagedListController<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view must hold the list_view id that the binding looks up.
        return listController.createView(inflater, container);
    }

    @Override
    public void initViews() {
        recyclerView.addItemDecoration(new ItemDividerDecoration(AppContext.getInstance(),
                R.drawable.moment_topic_item_divider,
                true));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The loader and adapter are created here and handed to the controller together.
        super.onActivityCreated(savedInstanceState);
        TopicHotLoader loader = new TopicHotLoader();
        adapter = new TopicHotAdapter();
        listController.init(this, loader, adapter);
    }

    static class TopicHotAdapter extends PagedAdapter {
        public TopicHotAdapter() {
            super(TypeUtils.resolve(PagedAdapter.Listener.class));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds as long as createItemHolder returns a TopicItemHolder, as it does
            // here.
            bindTopic((TopicItemHolder) holder, position);
        }

        protected TopicItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new TopicItemHolder(parent, R.layout.moment_topic_item);
        }

        protected void bindTopic(TopicItemHolder holder, int position) {
            // Items are cast to Topic, so the loader must deliver only Topic entries.
            Topic topic = (Topic) getItem(position);
            holder.bind(topic, position);
        }
    }

    // Hot topics are loaded as a single page, so there is no initial or next cursor.
    static class TopicHotLoader extends PagedLoader {
        private TopicHotLoader() {
        }

        @Override
        public Object nextPageCursor(Object cursor, List topics) {
            return nextPageCursor((Long) cursor, topics);
        }

        @Override
        public void loadTopics(Object cursor, int rows, PageCallback callback) {
            loadTopics((Long) cursor, rows, callback);
        }

        @Override
        public Object getInitialCursor() {
            return initialCursor();
        }

        /**
         * cursor and rows are ignored; every call fetches the whole hot list.
         */
        protected void loadTopics(Long cursor, int rows, PageCallback<Topic> callback) {
            HeraApis.getInstance().getHotTopics()
                    .flatMap(TopicHotLoader::wrapData)
                    .subscribe(new PagingSubscriber(callback));
        }

        /**
         * Turns the response into an observable of its data so flatMap can pass the list on to the
         * subscriber.
         */
        private static RxObservableSource wrapData(BaseRsp topics) throws Exception {
            return Observable.just(topics.getData());
        }

        protected Long nextPageCursor(Long currentCursor, List<Topic> topics) {
            return null;
        }

        @Override
        public boolean isSameData(List list, List list1, int position) {
            // Returns false for every position, so no two lists are ever reported the same.
            return false;
        }

        protected Long initialCursor() {
            return null;
        }
    }
}
