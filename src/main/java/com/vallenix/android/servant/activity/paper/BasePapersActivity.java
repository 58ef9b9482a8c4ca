/*
 * Shows a paged list of exam papers and opens a practice session for the tapped one. onCreate
 * builds the list and its adapter, then loads page 0. Each successful page is appended to the
 * adapter, and the first success installs a load-more listener that fetches nextPage. Subclasses
 * supply the list request, the form for a new exercise and a tap hook. Tapping a paper stores its
 * id in tempPaperId, and onResume refetches that one paper so its row shows what changed in the
 * question screen.
 */
package com.vallenix.android.servant.activity.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.servant.api.paper.GetPaperApi;
import com.vallenix.android.servant.api.paper.ListPaperApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.servant.ui.paper.PaperPracticeAdapter;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public abstract class BasePapersActivity extends BaseCourseActivity {
    @ViewId(R.id.title_bar)
    protected BackBar titleBar;

    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    private PaperPracticeAdapter adapter;
    /**
     * Page the load-more listener asks for next; it only advances after a non-empty page, so an
     * empty page leaves it unchanged.
     */
    private int nextPage;
    /**
     * Id of the last tapped paper, or 0 when no refresh is pending; onResume reads it and a
     * successful refreshPaper clears it.
     */
    private int tempPaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first: the load callback writes into the adapter it creates, and
        // subclasses may set up state there that onCreateApi reads.
        initView();
        loadData(0);
    }

    protected void initView() {
        adapter = new PaperPracticeAdapter(getActivity(), true);
        listView.hideLoadMore();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Expired users only get the warning dialog; its button press is handled in
                // onBroadcast.
                if (getUserLogic().isUserExpired()) {
                    mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
                } else {
                    // The subclass hook runs on every tap by a non-expired user, before
                    // navigation.
                    BasePapersActivity.this.onItemClick();
                    final Paper paper = (Paper) parent.getItemAtPosition(position);
                    tempPaperId = paper.getId();
                    // An existing unsubmitted exercise is resumed by its id; a paper with no
                    // exercise, or with a submitted one, starts a new exercise from the subclass
                    // form.
                    if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
                        ActivityUtils.toQuestion(getActivity(), getCourseId(), paper.getExercise()
                                .getId());
                    } else {
                        ActivityUtils.toQuestion(getActivity(), getCourseId(),
                                createExerciseForm(paper.getId()));
                    }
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
                // With 15 as the full-page size: page 0 returning 15 papers keeps load-more active
                // and sets nextPage to 1; page 1 returning 7 hides load-more and sets nextPage to
                // 2; an empty page only hides it.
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

                // The listener is installed once, on the first successful page, and reads nextPage
                // when it fires, so it asks for the page after the latest one loaded.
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

        // The callback built above is the one that appends results and advances paging, so the
        // subclass request must be built around it.
        onCreateApi(page, callback).call(getActivity());
    }

    @Override
    public void onResume() {
        L.d(this, "paper fragment is resume ..");
        super.onResume();
        // Nothing is fetched on the first resume, or once a refresh has cleared the id.
        if (tempPaperId != 0) {
            refreshPaper(tempPaperId);
        }
    }

    private void refreshPaper(final int paperId) {
        new GetPaperApi(getCourseId(), paperId) {
            @Override
            public Paper getCachedResult() {
                // Supplies the locally stored copy of the paper; afterDecode stores each fetched
                // copy, so later cached reads see the newer version.
                return getQuestionLogic().getPaperFromLocal(getCourseId(), paperId);
            }

            @Override
            protected void afterDecode(Paper data) {
                getQuestionLogic().savePaper(getCourseId(), data);
            }

            @Override
            protected void onSuccess(Paper result) {
                // Clearing the id stops later resumes from refetching the same paper; until a
                // refresh succeeds, each resume tries again.
                tempPaperId = 0;
                adapter.renderPaper(result);
            }
        }.call(getActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so the expired-user dialog's response reaches
        // onBroadcast.
        return super.onCreateBroadcastConfig().addConfig(
                "DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only a click from this activity's expired warning dialog opens the product screen;
            // every broadcast is still passed on to the superclass.
            if (broadcast.match(this, HomeActivity.ExerciseExpiredWarningDialog.class)) {
                ActivityUtils.toProductActivity(getActivity(), false);
            }
        }
        super.onBroadcast(intent);
    }

    /**
     * Builds the request for one page, numbered from 0; the result is called with getActivity().
     */
    protected abstract ListPaperApi onCreateApi(int page, ApiCallback<List<Paper>> callback);

    protected abstract CreateExerciseApi.CreateExerciseForm createExerciseForm(int paperId);

    @Override
    protected int getLayoutId() {
        return R.layout.paper_activity_base_papers;
    }

    /**
     * Called on each tap by a non-expired user, before navigating to the question screen.
     */
    protected abstract void onItemClick();
}
