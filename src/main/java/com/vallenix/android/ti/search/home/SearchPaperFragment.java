/*
 * Shows the paper search results. newInstance stores the course. onActivityCreated binds the list
 * loader to the view model and adapter, watches the result state and sets the item click handler.
 * search forwards new queries to the view model. A click on a paper checks membership for the
 * "shenlun" course and opens the solution page for any other course.
 */
package com.vallenix.android.ti.search.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.search.home.adapter.SearchPaperAdapter;
import com.vallenix.android.ti.search.home.viewmodel.SearchPaperViewModel;
import com.vallenix.android.ti.search.model.Paper;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClickEventReporter;
import unnamed.JsonUtils;
import unnamed.ListLoader;
import unnamed.MemberApi;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchListView;
import unnamed.EventLogger;
import unnamed.UserSession;

/**
 * 试卷搜索结果列表
 */
public class SearchPaperFragment extends SearchBaseFragment {

    public SearchPaperAdapter adapter;
    public ListLoader<Paper, Integer, RecyclerView.ViewHolder> listHelper = new ListLoader();

    /**
     * Created together with the fragment, so search and clearQuery can run before
     * onActivityCreated.
     */
    public SearchPaperViewModel viewModel = new SearchPaperViewModel();
    public String tiCourse;
    /**
     * Null until the first search or clearQuery; query.equals(null) is false, so the first search
     * always runs.
     */
    public String searchContent;

    /**
     * Static helper that lets the anonymous observer and dialog listener call openPaperDetail.
     */
    public static void openPaper(SearchPaperFragment fragment, Paper item) {
        fragment.openPaperDetail(item);
    }

    public static SearchPaperFragment newInstance(String tiCourse) {
        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourse);
        SearchPaperFragment fragment = new SearchPaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearQuery() {
        searchContent = "";
        viewModel.clearResult();
    }

    @Override
    public void resetSearch() {
        viewModel.resetResult();
        setResultVisible(false);
    }

    /**
     * Unlike the question fragment, every search that runs also shows the result area.
     */
    @Override
    public void search(String query, boolean replaceSearch) {
        if (!query.equals(searchContent) || replaceSearch) {
            viewModel.searchPaper(tiCourse, query);
            searchContent = query;
            setResultVisible(true);
        }
    }

    /**
     * Example: paperId 7 gives "/shenlun/search/paper/7", opened with request code 18, followed by
     * a logged event.
     */
    public final void openPaperDetail(@NonNull Paper paper) {
        String url = String.format("/shenlun/search/paper/%s", paper.paperId);
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.setPath(url);
        builder.setRequestCode(18);
        RouteRequest request = builder.build();
        Router.getInstance().open(getContext(), request);
        EventLogger.logEvent(10010201L, getString(R.string.ti_type), getString(R.string.ti_paper));
    }

    public final void onPaperClicked(Paper item) {
        if (TextUtils.equals(tiCourse, "shenlun")) {
            checkPurchaseAndOpen(item);
        } else {
            openSolution(item);
        }
    }

    /**
     * The progress dialog is dismissed both on error and on success. The paper opens at once if
     * paper correct count is above 0 or the user is a member; otherwise a dialog offers to buy, or
     * to practise, which opens the paper anyway.
     */
    public final void checkPurchaseAndOpen(@NonNull Paper paper) {
        getDialogManager().showProgress(getActivity(), "");
        MemberApi.getInstance().getEssayMemberWithCount().subscribe(new ApiObserverNew<EssayMemberWithCount>(this) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getDialogManager().dismissProgress();
            }

            @Override
            public void onSuccess(EssayMemberWithCount ac) {
                getDialogManager().dismissProgress();
                if (ac.uniUser.getPaperCorrectCount() > 0 || ac.isMember) {
                    openPaper(SearchPaperFragment.this, paper);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                    builder.setDialogManager(getBaseActivity().getDialogManager());
                    builder.setMessage(getString(R.string.ti_please_buy_shenlun_paper));
                    builder.setPositiveText(getString(R.string.ti_go_buy));
                    builder.setNegativeText(getString(R.string.ti_go_practice));
                    builder.setListener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            RouteRequest.RouteRequestBuilder routeBuilder = new RouteRequest.RouteRequestBuilder();
                            routeBuilder.setPath("/member/pay");
                            routeBuilder.addParam("tiCourse", "shenlun");
                            // Example: paperId 7 gives fb_source "tjpg_practice_shenlun_7".
                            routeBuilder.addParam("fb_source", String.format("tjpg_practice_%s_%s", "shenlun",
                                    paper.paperId));
                            RouteRequest request = routeBuilder.build();
                            Router.getInstance().open(getBaseActivity(), request);
                        }

                        @Override
                        public void onNegativeClick() {
                            openPaper(SearchPaperFragment.this, paper);
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Same two-map layout as the question fragment, but object_type is "2" and course_id comes
     * from tiCourse.
     */
    public final void logClickEvent(String searchContent, long clickObjectId) {
        Map<String,String> stringMap = new HashMap();
        stringMap.put("query", searchContent);
        stringMap.put("object_type", "2");
        stringMap.put("click_object_id", clickObjectId+"");
        stringMap.put("course_id", tiCourse);
        String caller = JsonUtils.toJson(stringMap);

        stringMap.clear();
        stringMap.put("uid", UserSession.getInstance().getUserId() + "");
        stringMap.put("ts", System.currentTimeMillis() + "");
        stringMap.put("page_id", "tiku_search");
        stringMap.put("event_id", String.valueOf(40002));
        ClickEventReporter.getInstance().report("", stringMap, caller);
    }

    public final void openSolution(@NonNull Paper paper) {
        // Example: tiCourse "abc" and paperId 5 give "/abc/paper/5/solution".
        String url = "/" + tiCourse + "/paper/" + paper.paperId + "/solution";
        Router.getInstance().openPath(this, url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only tiCourse is read, since it is the only value saved or passed in.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        tiCourse = bundle.getString("tiCourse");
        adapter = new SearchPaperAdapter(viewModel::loadMore);
        adapter.setSearchContext(searchContext);
        listHelper.bind(this, viewModel, adapter);
        listHelper.start();
        // Each result state change goes to updateResultState.
        viewModel.getResultState().observe(getViewLifecycleOwner(), resultType -> updateResultState(resultType));

        // Opens or checks the paper first, then logs the click with the current searchContent.
        adapter.setOnItemClickListener((a, v, i) -> {
            Paper paper = a.getItem(i);
            onPaperClicked(paper);
            logClickEvent(searchContent, paper.paperId);
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // searchContent is not saved, so after the fragment is recreated it is null and the next
        // search always runs.
        outState.putString("tiCourse", tiCourse);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the general list layout, not the question list layout.
        View contentView = listHelper.createView(inflater, container, R.layout.load_list_view);
        listHelper.setListView(new SearchListView(contentView));
        return contentView;
    }

}
