/*
 * Base screen that lists papers page by page in a load-more list and opens the paper the user
 * taps. Subclasses supply the page request, the exercise form and a click hook. onCreate sets up
 * the list and requests page 0, and each page that arrives is appended and decides whether another
 * page is requested on scroll. The tapped paper's id is kept so that onResume can refetch that
 * paper and refresh its row after the user returns.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import java.util.List;

import unnamed.AppContext;
import unnamed.PageLoader;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.PaperFetchTask;
import unnamed.PaperRequest;
import unnamed.PaperAdapter;
import unnamed.CommentRouter;

public abstract class BasePapersActivity extends BaseCourseActivity {

    @ViewId(2131298235)
    private ListViewWithLoadMore listView;

    @ViewId(2131300304)
    protected TitleBar titleBar;

    protected PaperAdapter adapter;

    /**
     * Page index that the next load-more requests; it advances only when a non-empty page arrives.
     */
    private int nextPage;

    /**
     * Id of the last tapped paper, or 0 when no paper is waiting for a refresh on resume.
     */
    private int selectedPaperId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListView();
        loadPage(0);
    }

    @Override
    public int getLayoutId() {
        return 2131493781;
    }

    protected void setupListView() {
        adapter = new PaperAdapter(getActivity());
        // The list starts in the finished state, and a load-more listener is attached only after a
        // full page arrives.
        listView.setFinished();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPaperClick();
                Paper paper = (Paper) parent.getItemAtPosition(position);
                selectedPaperId = paper.getId();
                // When the current course set reports isMianshi, the tap routes to the paper's
                // solution page; for example, prefix x and paper 42 give /x/paper/42/solution.
                // Other course sets go to an exercise instead.
                if (AppContext.getInstance().getCurrentCourseSet().isMianshi()) {
                    RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                            .path(String.format("/%s/paper/%s/solution", AppContext.getInstance().getCoursePrefix(),
                                    paper.getId()))
                            .param("title", paper.getName());
                    Router.getInstance().route(getActivity(), builder.build());
                } else {
                    // An existing exercise that is not yet submitted is resumed; if there is none,
                    // or it was submitted, a new exercise is created from the subclass's form.
                    if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
                        CommentRouter.continueExercise(getActivity(), getCourseId(), paper.getExercise().getId());
                    } else {
                        CommentRouter.createExercise(getActivity(), getCourseId(),
                                createExerciseForm(paper.getId()));
                    }
                }

            }
        });
        if (isContextMenuEnabled()) {
            registerForContextMenu(listView);
        }
    }

    private void loadPage(final int page) {
        listView.showLoadingFooter(true);

        createPapersRequest(page, new PageLoader.PageLoaderCallback() {
            @Override
            public void onResult(Object result) {
                onPageLoaded((List) result);
            }

            public void onPageLoaded(List<Paper> datas) {
                PaperAdapter.prepare(datas);
                adapter.appendItems(datas);
                adapter.notifyDataSetChanged();

                // a page shorter than 15 items is the last one
                if (datas.size() == 0) {
                    // An empty page ends the list and leaves nextPage unchanged; a page of 1 to 14
                    // items ends the list and still advances nextPage.
                    listView.setFinished();
                } else if (datas.size() < 15) {
                    listView.setFinished();
                    nextPage = page + 1;
                } else {
                    listView.setLoading(false);
                    // A full page of 15 keeps loading enabled; for example, a full page 0 sets
                    // nextPage to 1.
                    nextPage = page + 1;
                }

                // The listener is attached again after every full page, and it reads the nextPage
                // field when it fires, so it always requests the updated page.
                if (!listView.isFinished()) {
                    listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadPage(nextPage);
                        }
                    });
                }
            }
        }).call(getActivity());
    }

    protected abstract void onPaperClick();

    protected abstract PaperRequest createPapersRequest(int page,
            ResultCallback<List<Paper>> callback);

    protected abstract CreateExerciseApi.CreateExerciseForm createExerciseForm(int paperId);

    @Override
    public void onResume() {
        Logger.debug(this, "paper fragment is resume ..");
        super.onResume();
        // This also runs on first start, when the id is still 0 and nothing is fetched; after a
        // tap, it refreshes that paper once.
        if (selectedPaperId != 0) {
            openPaper(selectedPaperId);
        }
    }

    private void openPaper(int paperId) {
        new PaperFetchTask(getCourseId(), paperId) {
            @Override
            protected void onSuccess(Paper paper) {
                // The id is cleared only on success, so a failed fetch leaves it set and the next
                // resume tries again.
                selectedPaperId = 0;
                adapter.updatePaper(paper);
            }
        }.call(getActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds a subscription to the DIALOG_BUTTON_CLICKED broadcast on top of the inherited
        // bindings.
        return super.onCreateBroadcastConfig().bind("DIALOG_BUTTON_CLICKED", this);
    }

    protected int getExerciseType() {
        return 12;
    }

    protected boolean isContextMenuEnabled() {
        return false;
    }

}
