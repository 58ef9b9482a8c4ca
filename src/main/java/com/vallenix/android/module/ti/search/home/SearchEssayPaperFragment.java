/*
 * Shows a paged list of essay papers found by keyword search in the "shenlun" course, and opens a
 * paper when it is tapped. The fragment inflates the list through a paging helper and binds a data
 * source and adapter to it once the activity exists. A tap does two things: it fetches the
 * member's state to decide whether to open the exercise or show a buy prompt, and it sends a
 * signed click event. The keyword field is written by search and clearSearch and read by the click
 * log, so it holds the last keyword actually searched.
 */
package com.vallenix.android.module.ti.search.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.module.ti.search.home.adapter.SearchEssayPaperAdapter;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.MemberManager;
import unnamed.MembershipGuard;
import unnamed.PagingAdapter;
import unnamed.PagingViewHelper;
import unnamed.PaperSearchDataSource;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchListViews;
import unnamed.SignUtils;

public class SearchEssayPaperFragment extends SearchBaseFragment {
    private PagingViewHelper<Paper, Integer, RecyclerView.ViewHolder> listHelper
            = new PagingViewHelper<>();
    private SearchEssayPaperAdapter adapter;
    private PaperSearchDataSource searchPresenter = new PaperSearchDataSource();
    /**
     * Last searched keyword; it is null until the first search, so that first call always passes
     * the repeat check in search, and a click logged before any search sends a null query value.
     */
    private String keyword;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = listHelper.inflate(inflater, container, R.layout.load_list_view);
        listHelper.setViews(new SearchListViews(root));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter calls the data source's loadPage to fetch further pages, so it must exist
        // before the helper binds both together on the next lines.
        adapter = new SearchEssayPaperAdapter(searchPresenter::loadPage);
        // resultText comes from the base fragment and sits as the list header that showResultCount
        // fills.
        adapter.setHeaderView(resultText);
        listHelper.bind(this, searchPresenter, adapter).start();
        searchPresenter.getResultCount().observe(this, this::onCountChanged);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onCountChanged(Integer count) {
        showResultCount(count);
    }

    /**
     * The adapter parameter is wildcard-typed, so the item at the tapped index is cast to Paper.
     */
    private void onItemClick(PagingAdapter<?, ?> adapter, View view, int index) {
        Paper paper = (Paper) adapter.getItem(index);

        openPaper(paper);
        // The click is logged right away, without waiting for the member lookup, so it is reported
        // even when the buy prompt is shown instead of the paper.
        logClick(keyword, paper.paperId);
    }

    private void openPaper(final Paper paper) {
        // Member state is fetched on every tap; only onSuccess is overridden, so this code takes
        // no action when the lookup fails.
        MemberManager.getInstance().getMemberInfo().subscribe(new ApiObserverNew<EssayMemberWithCount>(this) {
            @Override
            public void onSuccess(EssayMemberWithCount member) {
                openPaper(paper, member);
            }
        });
    }

    /**
     * Access is granted when the paper correction count is above zero or the user is a member. For
     * example, a count of 0 for a non-member leads to the dialog, whose negative button still
     * opens the same exercise route and logs the same event as the granted branch.
     */
    private void openPaper(final Paper paper, EssayMemberWithCount shenLunState) {
        // 是会员或仍有套题批改次数
        if (shenLunState.uniUser.getPaperCorrectCount() > 0 || shenLunState.isMember) {
            RouteRequest request = new RouteRequest.Builder().uri("/essay/exercise")
                    .addParam("searchPaperId", paper.paperId)
                    .requestCode(18)
                    .build();
            Router.getInstance().route(getContext(), request);

            EventLogger.log(10010201L, new Object[]{
                    getString(R.string.ti_type),
                    getString(R.string.ti_paper)});
        }
        // 没有套题批改次数且不是会员
        else {
            new AlertDialog.Builder(getFbActivity())
                    .dialogManager(getFbActivity().getDialogManager())
                    .message(getString(R.string.ti_please_buy_first))
                    .positiveButton(getString(R.string.ti_go_buy))
                    .negativeButton(getString(R.string.ti_go_practice))
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            // The pay route carries the course and a source tag; for paperId 123
                            // the tag is "tjpg_practice_shenlun_123".
                            RouteRequest request = new RouteRequest.Builder().uri("/member/pay")
                                    .addParam("tiCourse", "shenlun")
                                    .addParam("fb_source", String.format("tjpg_practice_%s_%s",
                                            "shenlun", paper.paperId))
                                    .build();
                            Router.getInstance().route(getFbActivity(), request);
                        }

                        @Override
                        public void onNegativeClick() {
                            RouteRequest request = new RouteRequest.Builder().uri("/essay/exercise")
                                    .addParam("searchPaperId", paper.paperId)
                                    .requestCode(18)
                                    .build();
                            Router.getInstance().route(getFbActivity(), request);

                            EventLogger.log(10010201L, new Object[]{
                                    getString(R.string.ti_type),
                                    getString(R.string.ti_paper)});
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void logClick(String keyword, long clickId) {
        Map<String, String> extraData = new HashMap<>();
        extraData.put("query", keyword);
        extraData.put("object_type", "2");
        extraData.put("click_object_id", clickId + "");
        extraData.put("course_id", "shenlun");

        // The signature covers only the four click fields. It must be taken before the event
        // fields are added; the click fields are sent with them.
        String sign = SignUtils.sign(extraData);

        // The user id and a millisecond timestamp are taken at report time and are not part of the
        // signature.
        extraData.put("uid", MembershipGuard.getInstance().getUserId() + "");
        extraData.put("ts", System.currentTimeMillis() + "");
        extraData.put("page_id", "tiku_search");
        extraData.put("event_id", String.valueOf(40002));

        EventLogger.getInstance().report("", extraData, sign);
    }

    @Override
    public void clearSearch() {
        // Setting the keyword to "" means a later search("") without override is skipped by the
        // repeat check.
        keyword = "";
        searchPresenter.clearKeyword();
    }

    @Override
    public void reload() {
        // The keyword is kept, so a reload followed by the same search without override does
        // nothing.
        searchPresenter.reload();
        setResultVisible(false);
    }

    // 搜索词发生改变时，搜索必须重新发起
    @Override
    public void search(String keyword, boolean override) {
        // The incoming keyword must not be null, since equals is called on it.
        if (keyword.equals(this.keyword) && !override)
            return;

        searchPresenter.search("shenlun", keyword);
        // The field is updated only after the search is started, so the next repeat check compares
        // against this keyword.
        this.keyword = keyword;
        setResultVisible(true);
    }
}
