/*
 * Shows the paged comment list for one episode and, when the route allows commenting, an input
 * that opens the comment editor. The router fills the @RequestParam and @PathVariable fields, and
 * the generated binding fills the @BindView fields, before onCreate uses them. onCreate connects
 * an EpisodeCommentsViewModel to an EpisodeCommentAdapter through PagingListHelper, and the view
 * model's total-count callback sets the title. It then asks the server for the user's own comment,
 * and MyCommentObserver reveals the input only when there is none. A comment posted in the editor
 * comes back through onActivityResult, which reloads the list from offset 0, inserts the returned
 * comment and hides the input again.
 */
package com.vallenix.android.ke.comment.lsit;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.EpisodeCommentAdapter;
import com.vallenix.android.ke.api.KeApis;
import unnamed.PagingListHelper;
import unnamed.PagingViewModel;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;

/**
 * The {kePrefix} segment fills the kePrefix field. Every request reads the episode id from
 * baseEpisode, not from the {episodeId} segment.
 */
@Route(priority = 1, value = {"/{kePrefix}/episode/comment/list/{episodeId}"})
public class EpisodeCommentListActivity extends BaseActivity {
    // Must be non-null when onCreate runs, because onCreate calls getId on it with no check.
    @RequestParam
    public BaseEpisode baseEpisode;
    @RequestParam
    public int bizId;
    @RequestParam
    public int bizType;
    // When false, getMyComment is never requested and the input stays hidden for the life of the
    // screen.
    @RequestParam
    public boolean canComment;
    @BindView
    public View commentInput;
    // Created in onCreate. onActivityResult checks it for null before inserting into it.
    public EpisodeCommentAdapter commentAdapter;
    @PathVariable
    public String kePrefix;
    @RequestParam
    public boolean isLectureEpisode;

    @BindView
    public View listContainer;
    @BindView
    public TitleBar titleBar;
    // Null until onCreate builds it, which is why onActivityResult checks it before resetting.
    public EpisodeCommentsViewModel viewModel;

    // Shows the comment input only when the user has not commented on this episode yet.
    public class MyCommentObserver extends ApiObserverNew<BaseRsp<EpisodeComment>> {
        public MyCommentObserver(BaseActivity baseActivity) {
            super(baseActivity);
        }

        @Override
        public void onFailed(Throwable th) {
            // Only a 404 counts as "no comment yet". Any other failure leaves the input hidden, as
            // onCreate set it.
            if ((th instanceof HttpStatusException) && ((HttpStatusException) th).getStatusCode() == 404) {
                EpisodeCommentListActivity.this.updateCommentInputVisibility(true);
            }
        }

        @Override
        public void onSuccess(BaseRsp<EpisodeComment> baseRsp) {
            // A non-null comment means the user has already commented, so nothing changes and the
            // input stays hidden.
            if (baseRsp.getData() == null) {
                EpisodeCommentListActivity.this.updateCommentInputVisibility(true);
            }
        }
    }

    // White background below the header item and thin dividers between comments.
    public class CommentItemDecoration extends RecyclerView.ItemDecoration {
        public final Paint paint = new Paint();

        public CommentItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            if (recyclerView.getAdapter() != null) {
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // Position 0 holds the header item that the first page puts at the front. It gets
                // only a 15dp top gap and no side margins.
                if (childAdapterPosition == 0) {
                    rect.top = DisplayUtils.dp2px(15.0f);
                } else if (childAdapterPosition != recyclerView.getAdapter().getItemCount() - 1) {
                    rect.top = DisplayUtils.dp2px(childAdapterPosition == 1 ? 20.0f : 30.0f);
                    int margin = DisplayUtils.dp2px(20.0f);
                    rect.right = margin;
                    rect.left = margin;
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
            super.onDrawOver(canvas, recyclerView, state);
            if (!(recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null)) {
                this.paint.setStyle(Paint.Style.FILL);
                int itemCount = recyclerView.getAdapter().getItemCount();
                int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // While the header is on screen, getChildAt(0) is taken to be the header, and the
                // white fill starts at its bottom edge, so the area behind the header is not
                // painted. Once the header has scrolled off, the fill covers the whole list from
                // the top.
                int bottom = findFirstVisibleItemPosition == 0 ? recyclerView.getChildAt(0).getBottom() : 0;
                this.paint.setColor(Color.WHITE);
                canvas.drawRect(0.0f, bottom, recyclerView.getWidth(), recyclerView.getHeight(), this.paint);
                this.paint.setColor(-855307);
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View childAt = recyclerView.getChildAt(i);
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                    // Dividers go only above comments from position 2 on, so none sits between the
                    // header and the first comment, and the last position gets none, matching
                    // getItemOffsets. For a child whose top is at y, the 1dp line runs from
                    // y-15.5dp to y-14.5dp, the middle of its 30dp top gap, inset 20dp on each
                    // side.
                    if (childAdapterPosition > 1 && childAdapterPosition != itemCount - 1) {
                        canvas.drawRect(recyclerView.getPaddingLeft() + DisplayUtils.dp2px(20.0f), childAt.getTop() - DisplayUtils.dp2px(15.5f), recyclerView.getWidth() - DisplayUtils.dp2px(20.0f), childAt.getTop() - DisplayUtils.dp2px(14.5f), this.paint);
                    }
                }
            }
        }
    }

    // Forwards to the instance method and has the same effect, toggling both the input and the
    // list's bottom margin.
    public static void setCommentInputVisible(EpisodeCommentListActivity episodeCommentListActivity, boolean visible) {
        episodeCommentListActivity.updateCommentInputVisibility(visible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ke_episode_comment_list_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the comment editor with a posted comment
        if (requestCode == 14 && resultCode == RESULT_OK) {
            // 14 must match the request code set on the editor route in onCreate. Resetting
            // restarts paging at offset 0, so the header and the total count load again.
            PagingViewModel pagingViewModel = this.viewModel;
            if (pagingViewModel != null) {
                pagingViewModel.reset();
                this.viewModel.loadInitial();
            }
            // The posted comment arrives as the "comment" parcelable extra and goes into the
            // adapter directly, without waiting for the reload started above.
            if (intent != null && this.commentAdapter != null) {
                this.commentAdapter.insertComment((EpisodeComment) intent.getParcelableExtra("comment"));
            }
            // The user has now commented, so the input and its 60dp bottom margin go away.
            updateCommentInputVisibility(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventLogger statistics = EventLogger.getInstance();
        setupWindow();
        statistics.logEvent(this, "fb_episode_evaluate_pageshow");
        EventLogger.trackEvent(10013276L, "渠道", this.isLectureEpisode ? "视频课程评论" : "题目视频解析评论");
        PagingListHelper listHelper = new PagingListHelper<>();
        // The callback gets the server's total after every loaded page, so the count in the title
        // follows the latest response.
        this.viewModel = new EpisodeCommentsViewModel(this.kePrefix, this.baseEpisode.getId(),
                integer -> this.titleBar.setTitle(String.format("评价（%s人）", integer)));
        // The adapter gets loadNextPage as its way to ask for more items, so paging is driven from
        // the list side.
        this.commentAdapter = new EpisodeCommentAdapter(this.viewModel::loadNextPage, this.baseEpisode);
        listHelper.attachView(findViewById(android.R.id.content));
        listHelper.bind(this, this.viewModel, this.commentAdapter);
        ((RecyclerView) findViewById(R.id.list_view)).addItemDecoration(new CommentItemDecoration());
        // The input starts hidden and only MyCommentObserver can reveal it, so it never shows
        // while canComment is false.
        updateCommentInputVisibility(false);
        if (this.canComment) {
            // Fetches the user's own comment on this episode, and its result decides whether the
            // input is offered.
            KeApis.get().getMyComment(this.kePrefix, this.baseEpisode.getId()).subscribe(new MyCommentObserver(this));
            this.commentInput.setOnClickListener(view -> {
                EventLogger.getInstance().logEvent(getBaseContext(), "fb_episode_access_evaluate");
                Router router = Router.getInstance();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                // The editor path is built from the same kePrefix and the episode id, in the same
                // shape as this activity's route.
                builder.path(String.format("/%s/episode/comment/edit/%s", this.kePrefix, Long.valueOf(this.baseEpisode.getId())));
                builder.addParam("baseEpisode", this.baseEpisode);
                builder.addParam("from", "offline");
                builder.addParam("bizType", this.bizType);
                builder.addParam("bizId", this.bizId);
                // This request code routes the editor's result back into onActivityResult, which
                // checks for the same value.
                builder.requestCode(14);
                router.open(this, builder.build());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    // The 60dp bottom margin is reserved under the list only while the input shows.
    public final void updateCommentInputVisibility(boolean visible) {
        this.commentInput.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.listContainer.getLayoutParams();
        marginLayoutParams.bottomMargin = visible ? DisplayUtils.dp2px(60.0f) : 0;
        this.listContainer.setLayoutParams(marginLayoutParams);
    }
}
