/*
 * Fragment version of the paper list screen. It inflates its own layout, loads papers page by page
 * into a load-more list, and opens the tapped paper as a resumed or new exercise. Subclasses
 * supply only the page request and can react to loads through onPapersLoaded, which runs shortly
 * after each page is appended. The tapped id is kept so that onResume can refetch that paper and
 * update its row.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.fragment.base.BaseCourseFragment;

import java.util.List;

import unnamed.PageLoader;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import unnamed.ResultCallback;
import unnamed.PaperFetchTask;
import unnamed.PaperRequest;
import unnamed.PaperAdapter;
import unnamed.CommentRouter;

public abstract class BasePapersFragment extends BaseCourseFragment {

    @ViewId(2131298235)
    protected ListViewWithLoadMore listView;

    protected PaperAdapter adapter;

    private int nextPage;

    /**
     * Protected so that subclasses can set it; any nonzero value triggers a refetch on the next
     * resume.
     */
    protected int selectedPaperId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493784, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is set up here because the view exists by now, and page 0 is requested straight
        // after.
        setupListView();
        loadPage(0);
    }

    private void setupListView() {
        adapter = new PaperAdapter(getActivity());
        listView.setFinished();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Paper paper = (Paper) parent.getItemAtPosition(position);
                selectedPaperId = paper.getId();
                // The id is stored before the paper is opened, so coming back to this fragment
                // refreshes that paper's row.
                openPaper(paper);
            }
        });
        if (isContextMenuEnabled()) {
            registerForContextMenu(listView);
        }
    }

    private void loadPage(final int page) {
        listView.showLoadingFooter(true);

        createPapersApi(page, new PageLoader.PageLoaderCallback() {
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
                    // An empty page ends the list without advancing nextPage; a page of 1 to 14
                    // items ends it and advances; a full page of 15 keeps loading enabled.
                    listView.setFinished();
                } else if (datas.size() < 15) {
                    listView.setFinished();
                    nextPage = page + 1;
                } else {
                    listView.setLoading(false);
                    nextPage = page + 1;
                }

                // Attached again after each full page, so the next scroll loads nextPage; for
                // example, page 1 follows a full page 0.
                if (!listView.isFinished()) {
                    listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadPage(nextPage);
                        }
                    });
                }

                // The hook runs 100 ms later, on a Handler tied to the thread that delivers the
                // result, after the adapter has been updated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPapersLoaded();
                    }
                }, 100);
            }
        }).call(getFbActivity());
    }

    /**
     * Empty by default; subclasses override it to act once a page has been appended.
     */
    protected void onPapersLoaded() {

    }

    protected abstract PaperRequest createPapersApi(int page,
            ResultCallback<List<Paper>> callback);

    @Override
    public void onResume() {
        super.onResume();
        if (selectedPaperId != 0) {
            fetchAndOpenPaper(selectedPaperId);
        }
    }

    /**
     * Protected for subclasses. The id is cleared only when the fetch succeeds, so a failed fetch
     * is retried on the next resume.
     */
    protected void fetchAndOpenPaper(int paperId) {
        new PaperFetchTask(getCourseId(), paperId) {
            @Override
            protected void onSuccess(Paper paper) {
                selectedPaperId = 0;
                adapter.updatePaper(paper);
            }
        }.call(getFbActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().bind("DIALOG_BUTTON_CLICKED", this);
    }


    protected void openPaper(Paper paper) {
        // An existing exercise that is not yet submitted is resumed; otherwise a new exercise is
        // created from a paper form for this paper's id.
        if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
            CommentRouter.continueExercise(getActivity(), getCourseId(), paper.getExercise()
                    .getId());
        } else {
            CommentRouter.createExercise(getActivity(), getCourseId(),
                    CreateExerciseApi.CreateExerciseForm.genPaperForm(paper.getId()));
        }
    }

    protected boolean isContextMenuEnabled() {
        return false;
    }

}
