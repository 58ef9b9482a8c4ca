/*
 * Lists papers that match a text query through a paging helper bound to a paper data source, with
 * the base class's result-count text as the list header. The data source publishes a result count
 * that fills the header; search() shows the header and reload() hides it. Tapping a paper logs a
 * signed click event and opens the paper. Papers under the "shenlun" course first check membership
 * and may show a buy-or-practice dialog; other papers open their solution route.
 */
package com.vallenix.android.module.ti.search.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.module.ti.search.home.adapter.SearchPaperAdapter;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserSession;
import unnamed.PagingAdapter;
import unnamed.MemberManager;
import unnamed.EventLogger;
import unnamed.PagingViewHelper;
import unnamed.LogSender;
import unnamed.PaperSearchDataSource;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchListViews;
import unnamed.SignUtils;

public class SearchPaperFragment extends SearchBaseFragment {

    private PagingViewHelper<Paper, Integer, RecyclerView.ViewHolder> listHelper
            = new PagingViewHelper<>();
    /**
     * Starts null, so the first search runs for any text, because equals(null) returns false.
     */
    private String searchContent;

    private String tiCourse;

    private SearchPaperAdapter adapter;
    private PaperSearchDataSource presenter = new PaperSearchDataSource();

    public static SearchPaperFragment createFragment(String course) {
        Bundle bundle = new Bundle();
        bundle.putString("tiCourse", course);

        SearchPaperFragment fragment = new SearchPaperFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = listHelper.inflate(inflater, container, R.layout.load_list_view);
        listHelper.setViews(new SearchListViews(root));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the creation arguments on a fresh start; only tiCourse is read either way.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        tiCourse = savedInstanceState.getString("tiCourse");
        adapter = new SearchPaperAdapter(presenter::loadPage);
        // resultText exists here because super.onActivityCreated created it.
        adapter.setHeaderView(resultText);
        listHelper.bind(this, presenter, adapter).start();
        // Each count the data source publishes rewrites the header text.
        presenter.getResultCount().observe(this, this::showResultCount);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tiCourse", tiCourse);
    }

    /**
     * Unboxes the observed value for the base class's int version.
     */
    private void showResultCount(Integer count) {
        showResultCount(count.intValue());
    }

    private void onItemClick(PagingAdapter<?, ?> adapter, View view, int position) {
        Paper paper = (Paper) adapter.getItem(position);
        onPaperClick(paper);
        // The click log uses the last query that ran on this page.
        logClick(this.searchContent, paper.paperId);
    }

    private void onPaperClick(Paper paper) {
        // Only the exact course string "shenlun" goes through the membership check.
        if (TextUtils.equals(tiCourse, "shenlun")) {
            this.checkEssayMemberAndOpen(paper);
        } else {
            this.openPaperSolution(paper);
        }
    }

    private void checkEssayMemberAndOpen(Paper paper) {
        // The progress dialog is dismissed in both onSuccess and onFailed.
        this.getDialogManager().showProgress(getActivity(), "");
        MemberManager.getInstance().getMemberInfo().subscribe(new ApiObserverNew<EssayMemberWithCount>(this) {
            @Override
            public void onSuccess(EssayMemberWithCount essayMemberWithCount) {
                SearchPaperFragment.this.getDialogManager().dismissProgress();
                // The dialog shows only when the user has no corrections left (count 0 or below)
                // and is not a member; if either condition fails, the paper opens directly.
                if (essayMemberWithCount.uniUser.getPaperCorrectCount() <= 0 && !essayMemberWithCount.isMember) {
                    new AlertDialog.Builder(SearchPaperFragment.this.getFbActivity()).dialogManager(SearchPaperFragment.this.getFbActivity().getDialogManager())
                            .message(SearchPaperFragment.this.getString(R.string.ti_please_buy_shenlun_paper))
                            .positiveButton(SearchPaperFragment.this.getString(R.string.ti_go_buy))
                            .negativeButton(SearchPaperFragment.this.getString(R.string.ti_go_practice))
                            .listener(new AlertDialog.Listener() {
                                @Override
                                public void onPositiveClick() {
                                    RouteRequest routeRequest = new RouteRequest.Builder()
                                            .setPath("/member/pay")
                                            .addParam("tiCourse", "shenlun")
                                            .addParam("fb_source", String.format("tjpg_practice_%s_%s", "shenlun", paper.paperId))
                                            .build();
                                    Router.getInstance().navigate(SearchPaperFragment.this.getFbActivity(), routeRequest);
                                }

                                @Override
                                public void onNegativeClick() {
                                    // Choosing practice opens the same exercise route as the
                                    // direct path below.
                                    RouteRequest routeRequest = new RouteRequest.Builder()
                                            .setPath("/shenlun/exercise")
                                            .addParam("searchPaperId", paper.paperId)
                                            .setRequestCode(18)
                                            .build();
                                    Router.getInstance().navigate(SearchPaperFragment.this.getFbActivity(), routeRequest);
                                    EventLogger.log(10010201L,
                                            SearchPaperFragment.this.getString(R.string.ti_type), SearchPaperFragment.this.getString(R.string.ti_paper));
                                }
                            })
                            .create()
                            .show();
                } else {
                    RouteRequest routeRequest = new RouteRequest.Builder()
                            .setPath("/shenlun/exercise")
                            .addParam("searchPaperId", paper.paperId)
                            .setRequestCode(18)
                            .build();
                    Router.getInstance().navigate(SearchPaperFragment.this.getContext(), routeRequest);
                    EventLogger.log(10010201L,
                            SearchPaperFragment.this.getString(R.string.ti_type), SearchPaperFragment.this.getString(R.string.ti_paper));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                SearchPaperFragment.this.getDialogManager().dismissProgress();
            }
        });
    }

    private void openPaperSolution(Paper paper) {
        // For tiCourse abc and paperId 5 the path is /abc/paper/5/solution.
        Router.getInstance().open(this, String.format("/%s/paper/%s/solution", tiCourse, paper.paperId));
    }


    private void logClick(String content, long paperId) {
        Map<String, String> postValues = new HashMap<>();
        postValues.put("query", content);
        postValues.put("object_type", 2 + "");//“1”：题目 "2"：试卷
        postValues.put("click_object_id", paperId + "");
        // Here the course id is the page's course string; the signature covers only the four
        // fields put before SignUtils.sign runs.
        postValues.put("course_id", tiCourse);
        String chenkcode = SignUtils.sign(postValues);
        postValues.put("uid", UserSession.getInstance().getUserId() + "");
        postValues.put("ts", System.currentTimeMillis() + "");
        postValues.put("page_id", "tiku_search");
        postValues.put("event_id", String.valueOf(40002));
        LogSender.getInstance().send("", postValues, chenkcode);
    }

    @Override
    public void clearSearch() {
        searchContent = "";
        // Reset to empty so that the next search with any non-empty text runs again.
        presenter.clearKeyword();
    }

    @Override
    public void reload() {
        presenter.reload();
        // The count header stays hidden until the next search.
        setResultVisible(false);
    }

    @Override
    public void search(String content, boolean addSearchHistory) {
        // The same text with addSearchHistory false, as on a tab switch, is skipped; a search-bar
        // submit always runs.
        if (!content.equals(searchContent) || addSearchHistory) {
            presenter.search(tiCourse, content);
            this.searchContent = content;
            setResultVisible(true);
        }
    }
}
