/*
 * Search results tab for questions: a ListLoader builds the list view, and once the activity
 * exists the fragment wires a SearchHelper as data source, a QuestionFeedAdapter for rows and an
 * ExposureHelper on the list. setKeyword starts searches. Row taps route to a question's detail
 * page, and like taps toggle the like through LikeHelper, whose LiveData result updates the
 * question in place. setKeyword uses searchHelper, so it must not run before onActivityCreated has
 * created the helpers.
 */
package com.vallenix.android.moment.search.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.home.feed.viewholder.QuestionViewHolder;
import com.vallenix.android.moment.question.data.Question;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Locale;

import unnamed.ExposureHelper;
import unnamed.ItemConfig;
import unnamed.LikeHelper;
import unnamed.LikeResult;
import unnamed.ListLoader;
import unnamed.QuestionFeedAdapter;
import unnamed.QuestionLogger;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchHelper;
import unnamed.StatHelper;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;

public class SearchQuestionsFragment extends FbFragment {

    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView listView;

    /**
     * Created in the constructor so createView can already delegate to it before onActivityCreated
     * calls init.
     */
    private ListLoader<Question, Integer, QuestionViewHolder> listAdapter;
    private QuestionFeedAdapter feedAdapter;
    private ExposureHelper exposureHelper = new ExposureHelper();

    private SearchHelper searchHelper;
    private LikeHelper likeHelper;
    private String keyword;

    public SearchQuestionsFragment() {
        listAdapter = new ListLoader<>();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listAdapter.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Helpers are made only when missing, so existing instances are kept across a repeated
        // onActivityCreated.
        if (searchHelper == null || likeHelper == null) {
            initHelpers();
        }

        ItemConfig itemConfig = new ItemConfig.Builder()
                .likeClickListener(this::onLikeClicked)
                .questionClickListener(this::onQuestionClicked)
                .build(this);

        // The adapter gets searchHelper::loadMore as its load callback.
        feedAdapter = new QuestionFeedAdapter(searchHelper::loadMore, itemConfig);
        listAdapter.init(this, searchHelper, feedAdapter, false);

        exposureHelper.attach(listView, getStatTag());
    }

    // like
    private Boolean onLikeClicked(Question question) {
        requestLike(question);
        return true;
    }

    // question
    private Boolean onQuestionClicked(Question question) {
        StatHelper.log(30050003L, "type", "问答");
        QuestionLogger.logClick(question, 1, getStatTag());
        Router router = Router.getInstance();
        RouteRequest request = new RouteRequest.Builder()
                .path(String.format(Locale.getDefault(), "/moment/question/detail/%d", question.getId()))
                .requestCode(1993)
                .build();
        // The click counts as handled only if the router accepted the request.
        return router.route(getContext(), request);
    }

    private void initHelpers() {
        searchHelper = new SearchHelper();
        likeHelper = new LikeHelper();
    }

    @Override
    public void onDestroy() {
        if (exposureHelper != null) {
            exposureHelper.release();
        }
        super.onDestroy();
    }

    private void requestLike(Question question) {
        // Observers on getLiveData(false) are removed before a new one is added through
        // getLiveData(true); the new lambda captures this question, so the result is applied to
        // it.
        likeHelper.getLiveData(false).removeObservers(this);
        likeHelper.getLiveData(true).observe(this, likeResult -> handleLikeResult(question, likeResult));
        // Questions without extend info report a request id of -1.
        long reqId = question.getExtendInfo() != null ? question.getExtendInfo().getReqId() : -1L;
        likeHelper.toggleLike(question.getIsLiked(), question.getId(), 5, reqId, getStatTag());
    }

    private void handleLikeResult(Question question, LikeResult result) {
        switch (result.getStatus()) {
            // Status 1 flips the liked flag and moves the count to match: unliked with 7 likes
            // becomes liked with 8, and liked with 8 becomes unliked with 7.
            case 1: {
                question.setIsLiked(!question.getIsLiked());
                question.setLikeNum(question.getLikeNum() + (question.getIsLiked() ? 1 : -1));
                likeHelper.getLiveData(false).removeObservers(this);
                break;
            }
            // Status 2 shows the server message or a fixed fallback and redraws the item from the
            // unchanged question; any other status leaves the observer registered.
            case 2: {
                String error = result.getMessage();
                ToastUtils.show(CollectionUtils.isEmpty(error) ? "点赞失败" : error);
                feedAdapter.updateItem(question);
                likeHelper.getLiveData(false).removeObservers(this);
                break;
            }
        }
    }

    public void setKeyword(String keyword, boolean focusing) {
        // Searches only when the keyword changed or focusing is true, so setting a and then a
        // again does nothing unless focusing is set; a null keyword throws.
        if (!keyword.equals(this.keyword) || focusing) {
            searchHelper.search(keyword);
            this.keyword = keyword;
        }
    }

    protected String getStatTag() {
        return "vallenix.feeds.search.qa";
    }
}
