/*
 * Shows a paged list of papers for one category and opens a preview of the tapped paper. onCreate
 * builds a PaperListLoader from the routed category and a PaperListAdapter that holds the routed
 * lecture id. It then hands the container view and both objects to the PageController, which
 * drives the loading. The loader asks for pages by index, starting at 0. Each row shows the
 * paper's content text, and a tap routes to the lecture's preview screen with questionType 2 and
 * the paper id.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ItemDivider;
import unnamed.PageCallback;
import unnamed.PageController;
import unnamed.PagingViewModel;
import unnamed.R;
import unnamed.RecyclerAdapter;
import unnamed.RouteRequest;
import unnamed.Router;

public class PaperListActivity extends BaseActivity {

    /**
     * Filled from the route path. It is only carried forward into the preview URI that
     * PaperListAdapter builds.
     */
    @PathVariable
    long lectureId;

    /**
     * Filled from the route's query parameters. loadPage reads its type for every request, so it
     * has to be set before paging starts.
     */
    @RequestParam
    ShenlunCategory shenlunCategory;

    @BindView
    View container;

    @BindView
    RecyclerView recyclerView;

    /**
     * onCreate first gives this controller the container view through init, then the loader and
     * adapter through attach.
     */
    private PageController<PrimePaper, Integer, RecyclerView.ViewHolder> adapter
            = new PageController<>();

    @Override
    public int getLayoutId() {
        return R.layout.essay_prime_paper_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaperListLoader loader = new PaperListLoader(shenlunCategory);
        // The adapter takes the loader's nextOffset as its item provider, along with the lecture
        // id it puts into each preview route.
        PaperListAdapter paperAdapter = new PaperListAdapter(loader::nextOffset, lectureId);
        adapter.init(container);
        adapter.attach(this, loader, paperAdapter);
        recyclerView.addItemDecoration(new ItemDivider(this));
    }

    /**
     * One list entry: content becomes the row's title text, and paperId becomes the contentId of
     * the preview route.
     */
    public static class PrimePaper extends BaseData {
        private String content;
        private long paperId;
    }

    /**
     * Response body of the paper list call. The list may be null or empty, and loadPage handles
     * both cases.
     */
    public static class PrimePaperList extends BaseData {
        private List<PrimePaper> list;
    }

    public static class PaperListLoader extends PagingViewModel<PrimePaper, Integer> {
        private final ShenlunCategory category;

        public PaperListLoader(ShenlunCategory category) {
            this.category = category;
        }

        /**
         * Requests count papers of the category at page index offset, then reports success or
         * failure through callback.
         */
        @Override
        public void loadPage(Integer offset, int count, PageCallback<PrimePaper> callback) {
            EssayTikuApis.getInstance().getPaperList(category.getType(), offset, count)
                    .subscribe(new ApiObserverNew<PrimePaperList>() {
                        @Override
                        public void onSuccess(PrimePaperList data) {
                            // A null or empty list is reported as a new empty list, so this path
                            // never hands null to the callback.
                            if (CollectionUtils.isEmpty(data.list)) {
                                callback.onLoadSuccess(new ArrayList<>());
                                return;
                            }
                            callback.onLoadSuccess(data.list);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // super.onFailed runs the observer's default failure handling before
                            // the pager hears of the error.
                            super.onFailed(throwable);
                            callback.onLoadFailed(throwable);
                        }
                    });
        }

        /**
         * Offsets count pages, not items: 0, then 1, 2 and so on, whatever the size of allData.
         */
        @Override
        public Integer nextOffset(Integer offset, List<PrimePaper> allData) {
            return offset + 1;
        }

        @Override
        public Integer initialPage() {
            return 0;
        }
    }

    public static class PaperListAdapter extends RecyclerAdapter<PrimePaper, RecyclerView.ViewHolder> {

        private long lectureId;

        /**
         * itemProvider goes to RecyclerAdapter; lectureId is kept for building the preview URI.
         */
        public PaperListAdapter(RecyclerAdapter.ItemProvider itemProvider, long lectureId) {
            super(itemProvider);
            this.lectureId = lectureId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.essay_prime_paper_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PrimePaper item = getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.content);
            // The listener captures the item bound at this moment, so after a view is recycled its
            // tap opens the paper bound to it last.
            holder.itemView.setOnClickListener(view -> openPreview(item, view));
        }

        private void openPreview(PrimePaper item, View v) {
            // For lecture 12 and paper 34, this opens /shenlun/prime_manual/12/preview with
            // questionType 2 and contentId 34. PreviewActivity loads type 2 as a whole paper.
            Router.getInstance().open(
                    v.getContext(),
                    new RouteRequest.Builder()
                            .uri(String.format("/shenlun/prime_manual/%s/preview", lectureId))
                            .addParam("questionType", 2)
                            .addParam("contentId", item.paperId)
                            .build()
            );
        }
    }
}
