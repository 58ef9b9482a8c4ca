/*
 * Lets a user rate and comment on an offline lecture that arrives through the route. onCreate
 * fills the lecture header and wires the title bar's finish button, the input filters and a score
 * listener, then calls loadComments. loadComments fetches the existing comment thread and shows
 * either that list or the rating stars. The finish button is enabled when there is text and a
 * score, taken from the star bar or from the loaded thread. Submitting posts the text with the
 * doubled score and then reloads the thread. Leaving with text or a score set asks for
 * confirmation through NoSubmitDialog, whose button click comes back as a broadcast.
 */
package com.vallenix.android.uni.feature.xianxia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.xianxia.api.LectureCommentListApi;
import com.vallenix.android.uni.feature.xianxia.data.LectureComment;
import com.vallenix.android.uni.feature.xianxia.data.Offline;
import com.vallenix.android.uni.feature.xianxia.data.OfflineComment;
import com.vallenix.android.uni.feature.xianxia.view.CommentItemView;
import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.truman.activity.EpisodeCommentActivity;
import com.vallenix.truman.data.Lecture;

import unnamed.EventLogger;
import com.vallenix.android.common.broadcast.intent.DialogIntent;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CommentSubmitApi;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import unnamed.RequestException;
import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

@Route("/{kePrefix}/lecture/{lectureId}/xianxia/comment")
public class LectureCommentActivity extends BaseActivity {

    /**
     * Passed as the URL prefix to both the comment list API and the submit API.
     */
    @PathVariable
    String kePrefix;
    @PathVariable
    private long lectureId;
    /**
     * Required: onCreate closes the screen when it is null, and both loadComments and the submit
     * click read its id.
     */
    @RequestParam
    Lecture lecture;

    @ViewId(R.id.lecture_address)
    private TextView lectureAddress;
    @ViewId(R.id.lecture_detail_time)
    private TextView lectureTime;
    @ViewId(R.id.episode_title)
    private TextView lectureTitle;
    @ViewId(R.id.lecture_detail_episode_count)
    private TextView episodeCount;
    @ViewId(R.id.comment_input)
    EditText commentInputView;
    @ViewId(R.id.comment_number)
    TextView commentNumberView;
    @ViewId(R.id.comment_input_container)
    ViewGroup commentInputContainer;
    @ViewId(R.id.comment_list_container)
    ViewGroup commentListContainer;
    @ViewId(R.id.score_bar)
    RatingBar scoreBar;
    @ViewId(R.id.container_star)
    ViewGroup starContainer;

    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.checked_left_view)
    private CheckedTextView titleBarLeftView;
    @ViewId(R.id.checked_right_view)
    CheckedTextView titleBarRightView;

    @ViewId(R.id.address_container)
    private ViewGroup addressContainer;

    /**
     * Last thread returned by loadComments, null until the first load succeeds; a positive score
     * here lets afterTextChanged enable the finish button even while the star bar reads zero.
     */
    OfflineComment offlineComment;

    /**
     * Shown from onBackPressed when a score or typed text would be lost; onBroadcast finishes the
     * activity when this dialog reports a button click.
     */
    public static class NoSubmitDialog extends DefaultAlertDialogFragment {

        @Override
        protected final String getMessage() {
            return getString(R.string.comment_exit_tip);
        }

        @Override
        protected final String getPositiveButtonLabel() {
            return "确定";
        }

        @Override
        protected final String getNegativeButtonLabel() {
            return "取消";
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_lecture_xianxia_comment;
    }

    @Override
    public final BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so that onBroadcast can react to NoSubmitDialog.
        return super.onCreateBroadcastConfig()
                .register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent i) {
        super.onBroadcast(i);
        String action = i.getAction();
        if (action.equals("DIALOG_BUTTON_CLICKED")) {
            // Only clicks from this activity's NoSubmitDialog close the screen; clicks from other
            // dialogs, such as the submit or loading ones, are ignored here.
            if (new DialogIntent(i).isFrom(this, NoSubmitDialog.class)) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Nothing below can run without a lecture, so loadComments is skipped on this path too.
        if (lecture == null) {
            showLoadError();
        } else {
            if (lecture == null) {
                ToastUtils.show(getString(R.string.tip_load_failed_server_error));
                finish();
            } else {
                lectureTitle.setText(lecture.getTitle());
                lectureTime.setText(DateUtils.formatTimeRange(lecture.getStartTime(),
                        lecture.getEndTime()));
                episodeCount.setText(getResources().getString(R.string.lecture_episodes_count_with_brackets,
                        lecture.getClassHours()));
                // Province and city are joined with one space, so province A and city B show as "A
                // B"; with no offline data the address row is hidden instead.
                Offline offline = lecture.getOffline();
                if (offline != null) {
                    lectureAddress.setText(offline.getProvince() + " " + offline.getCity());
                } else {
                    addressContainer.setVisibility(View.GONE);
                }
                //init controls
                titleBarLeftView.setBackgroundResource(R.drawable.btn_close);
                // The finish button starts disabled; the text and score listeners below switch it
                // on and off.
                titleBarRightView.setBackgroundResource(R.drawable.btn_finish_unable);
                titleBarRightView.setClickable(false);
                // Only the right padding is narrowed to 5dp; the left takes the bar's default, and
                // top and bottom keep their current values.
                int rightPadding = DisplayUtils.dp2px(5);
                titleBar.setPadding(NavigationBar.DEFAULT_PADDING, titleBar.getPaddingTop(),
                        rightPadding, titleBar.getPaddingBottom());

                titleBarRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventLogger.getInstance().logEvent("lecture_service_comment_page", "submit", "");
                        final String comment = commentInputView.getText().toString();
                        // The star bar's value is doubled before sending, so 3.5 stars go out as a
                        // score of 7.
                        final float score = scoreBar.getScore() * 2;
                        // The submit dialog stays up until onFinish below dismisses it.
                        mContextDelegate.showDialog(EpisodeCommentActivity.SubmitDialog.class, null);
                        new CommentSubmitApi(
                                kePrefix,
                                lecture.getId(),
                                comment,
                                score) {

                            @Override
                            protected void onSuccess(Object o) {
                                super.onSuccess((Void) o);
                                // Clearing the text fires afterTextChanged with zero length, which
                                // disables the finish button again; the reload that follows
                                // refreshes the thread.
                                commentInputView.setText("");
                                Toast.makeText(getActivity(),
                                        R.string.submit_success, Toast.LENGTH_SHORT).show();
                                LectureCommentActivity.this.loadComments();
                            }

                            @Override
                            protected void onFailed(ApiException ex) {
                                super.onFailed(ex);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                mContextDelegate.dismissDialog(EpisodeCommentActivity.SubmitDialog.class);
                            }
                        }.call(getActivity());
                    }
                });
                // An insertion whose text equals a single newline is replaced by empty text and so
                // discarded, keeping the comment on one line; returning null accepts any other
                // input unchanged.
                InputFilter inputFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.equals("\n")) {
                            return "";
                        }
                        return null;
                    }
                };
                // The newline filter runs before the 140-character cap, which is the limit the
                // counter below displays.
                commentInputView.setFilters(new InputFilter[]{inputFilter,
                        new InputFilter.LengthFilter(140)});
                commentInputView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The counter shows the current length over the cap, for example 23/140.
                        int c = editable.toString().length();
                        commentNumberView.setText(c + "/140");
                        // A score counts from either the star bar or the loaded thread, because
                        // loadComments resets the bar to zero even when the thread already holds a
                        // rating.
                        boolean canScore = (offlineComment != null && offlineComment.getScore() > 0)
                                || scoreBar.getScore() > 0;
                        if (c > 0 && canScore) {
                            titleBarRightView.setBackgroundResource(R.drawable.btn_finish);
                            titleBarRightView.setClickable(true);
                        } else {
                            titleBarRightView.setBackgroundResource(R.drawable.btn_finish_unable);
                            titleBarRightView.setClickable(false);
                        }
                    }
                });

                scoreBar.setOnScoreChanged(new RatingBar.ScoreChangedListener() {
                    @Override
                    public void scoreChanged(float v) {
                        // A positive score with non-empty text enables the button; a zero score
                        // disables it here even when the loaded thread has a score, which
                        // afterTextChanged would accept.
                        if (v > 0 && !StringUtils.isEmpty(commentInputView.getText().toString())) {
                            titleBarRightView.setBackgroundResource(R.drawable.btn_finish);
                            titleBarRightView.setClickable(true);
                        } else {
                            titleBarRightView.setBackgroundResource(R.drawable.btn_finish_unable);
                            titleBarRightView.setClickable(false);
                        }
                    }
                });
            }
            loadComments();
        }
    }

    @Override
    public void onBackPressed() {
        EventLogger.getInstance().onEvent(getActivity(), "fb_comment_edit_back_alert");
        // This is the raw star value, not doubled; any nonzero score or any typed text counts as
        // unsaved work.
        float score = scoreBar.getScore();
        Editable editable = commentInputView.getEditableText();
        int c = editable.toString().length();
        //如果分数大于0或者评论内容大于0，弹出是否确认退出提示框
        if ((score > 0) || (c > 0)) {
            mContextDelegate.showDialog(NoSubmitDialog.class, null);
        } else {
            finish();
        }
    }

    /** Without the lecture there is nothing to rate: says so and closes. */
    private void showLoadError() {
        ToastUtils.show(getString(R.string.tip_load_failed_server_error));
        finish();
    }

    /**
     * Shows a loading dialog, fetches this lecture's comment thread and rebuilds the list; it
     * needs a non-null lecture and is called from onCreate and after each successful submit.
     */
    final void loadComments() {
        mContextDelegate.showDialog(LoadingDataDialog.class, null);
        new LectureCommentListApi(kePrefix, lecture.getId()) {

            @Override
            protected final void onSuccess(Object o) {
                LectureCommentListApi.ApiResult apiResult = (LectureCommentListApi.ApiResult) o;
                super.onSuccess(apiResult);
                // Stored for the score check in afterTextChanged.
                LectureCommentActivity.this.offlineComment = apiResult.getData();
                // Old items are removed first so that a reload does not duplicate them.
                commentListContainer.removeAllViews();

                // The bar is reset on every load; when the thread already has a score the stars
                // are hidden and the rating comes from offlineComment.
                scoreBar.setScore(0);
                if (offlineComment != null && offlineComment.getScore() != 0) {
                    starContainer.setVisibility(View.GONE);
                    commentListContainer.setVisibility(View.VISIBLE);
                    for (LectureComment comment : offlineComment.getLectureComments()) {
                        CommentItemView commentItemView = new CommentItemView(getActivity());
                        // Only the first item, added while the container is still empty, renders
                        // the thread's score; every later item gets 0.0.
                        if (commentListContainer.getChildCount() == 0) {
                            commentItemView.render(comment, offlineComment.getScore());
                        } else {
                            commentItemView.render(comment, 0.0);
                        }

                        commentListContainer.addView(commentItemView);
                    }

                    // At exactly five comments the input area is hidden, so no further replies can
                    // be typed.
                    if (offlineComment.getLectureComments().size() == 5) {
                        commentInputContainer.setVisibility(View.GONE);
                    }
                } else {
                    starContainer.setVisibility(View.VISIBLE);
                    commentListContainer.setVisibility(View.GONE);
                }
            }

            @Override
            protected final boolean onHttpStatusException(HttpStatusException ex) {
                // A 404 counts as handled with no further action, so the screen keeps its current
                // list; any other status goes to the default handling.
                boolean handled = ex.getStatusCode() == 404;
                return handled || super.onHttpStatusException(ex);
            }

            @Override
            protected final void onFinish() {
                super.onFinish();
                // Closes the loading dialog shown at the start of this call.
                mContextDelegate.dismissDialog(LoadingDataDialog.class);
            }

        }.call(this);
    }
}
