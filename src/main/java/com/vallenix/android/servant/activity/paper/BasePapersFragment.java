/*
 * Shows the paged paper list inside a fragment: it loads page 0 once its activity is created,
 * appends each page to the adapter and installs a load-more listener that fetches nextPage.
 * Tapping a paper stores its id and hands the paper to onItemClick, whose default resumes an open
 * exercise or starts a new one. onResume refetches the tapped paper so its row is current.
 * Subclasses give the list request and may turn off the expiry check or replace the tap handling.
 */
package com.vallenix.android.servant.activity.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.servant.api.paper.GetPaperApi;
import com.vallenix.android.servant.api.paper.ListPaperApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.servant.fragment.base.BaseCourseFragment;
import com.vallenix.android.servant.ui.paper.PaperPracticeAdapter;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public abstract class BasePapersFragment extends BaseCourseFragment {
    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    private PaperPracticeAdapter adapter;
    /**
     * Page the load-more listener requests next; only advanced after a non-empty page.
     */
    private int nextPage;
    /**
     * Id of the last tapped paper, or 0 when no refresh is pending.
     */
    private int tempPaperId;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paper_fragment_base_papers, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the adapter that the load callback writes into, so it must run before
        // loadData(0).
        initView();
        loadData(0);
    }

    private void initView() {
        adapter = new PaperPracticeAdapter(getActivity(), true);
        listView.hideLoadMore();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When checkUserExpired returns false the expiry check is skipped and every tap
                // reaches onItemClick.
                if (checkUserExpired() && getUserLogic().isUserExpired()) {
                    mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
                } else {
                    final Paper paper = (Paper) parent.getItemAtPosition(position);
                    // Stored before the hook so onResume refreshes this paper even when a subclass
                    // navigates differently.
                    tempPaperId = paper.getId();
                    BasePapersFragment.this.onItemClick(paper);
                }
            }
        });
    }

    private void loadData(final int page) {
        listView.showLoadMore(true);
        ApiCallback<List<Paper>> callback = new FbEmptyConst.ApiEmptyCallback<List<Paper>>() {
            @Override
            public void onSuccess(List<Paper> result) {
                PaperPracticeAdapter.filterNull(result);
                adapter.appendItems(result);
                adapter.notifyDataSetChanged();
                // With 15 as the full-page size: 15 papers on page 0 keeps load-more active and
                // sets nextPage to 1; 7 papers on page 1 hides it and sets nextPage to 2; an empty
                // page only hides it.
                if (result.size() == 0) {
                    listView.hideLoadMore();
                } else if (result.size() < 15) {
                    // a page with fewer than 15 papers is the last one
                    listView.hideLoadMore();
                    nextPage = page + 1;
                } else {
                    listView.setLoading(false);
                    nextPage = page + 1;
                }

                // Installed once, on the first successful page; it reads nextPage when fired, so
                // it follows the latest page loaded.
                if (!listView.hasOnLoadMoreListener()) {
                    listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadData(nextPage);
                        }
                    });
                }
            }
        };

        onCreateApi(page, callback).call(getFbActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when a tap left an id behind.
        if (tempPaperId != 0) {
            refreshPaper(tempPaperId);
        }
    }

    private void refreshPaper(final int paperId) {
        new GetPaperApi(getCourseId(), paperId) {
            @Override
            protected void onSuccess(Paper result) {
                // Clearing the id stops later resumes from fetching again; until a refresh
                // succeeds, each resume retries.
                tempPaperId = 0;
                adapter.renderPaper(result);
            }

            @Override
            public Paper getCachedResult() {
                // Locally stored copy of the paper; afterDecode stores each fetched copy so later
                // cached reads see it.
                return getQuestionLogic().getPaperFromLocal(getCourseId(), paperId);
            }

            @Override
            protected void afterDecode(Paper data) {
                getQuestionLogic().savePaper(getCourseId(), data);
            }
        }.call(getFbActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig(
                "DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only a click from this fragment's expired warning dialog opens the product screen.
            if (broadcast.match(getFbActivity(), HomeActivity.ExerciseExpiredWarningDialog.class)) {
                ActivityUtils.toProductActivity(getActivity(), false);
            }
        } else {
            // Here the superclass only sees broadcasts other than dialog clicks.
            super.onBroadcast(intent);
        }
    }

    /**
     * Hook for subclasses; returning false lets expired users open papers.
     */
    protected boolean checkUserExpired() {
        return true;
    }

    /**
     * Default navigation: an unsubmitted exercise is resumed by id, otherwise a new one is created
     * from the paper id.
     */
    protected void onItemClick(Paper paper) {
        if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
            ActivityUtils.toQuestion(getActivity(), getCourseId(), paper.getExercise().getId());
        } else {
            ActivityUtils.toQuestion(getActivity(), getCourseId(),
                    CreateExerciseApi.CreateExerciseApiPaper.newForm(paper.getId()));
        }
    }

    /**
     * Builds the request for one page, numbered from 0; the given callback does the appending and
     * paging.
     */
    protected abstract ListPaperApi onCreateApi(final int page, final ApiCallback<List<Paper>> callback);
}
