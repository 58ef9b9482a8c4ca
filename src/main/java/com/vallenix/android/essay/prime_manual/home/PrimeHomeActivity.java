/*
 * Shows the home screen of one prime manual: a teacher header, a column of overlapping task cards,
 * and a top bar whose style follows the scroll position. loadDetail fetches the detail by the id
 * route parameter. When id is 0, it picks the user's first in-service manual instead; with no such
 * manual it opens the buy page and closes. bindTeacherInfo fills the header and calls
 * refreshCards, which rebuilds the cards and then loadTeacherAvatar, whose drawable is copied into
 * the header and every card. Opening an exercise, chat or episode sets refresh, so onResume or
 * onNewIntent reloads the detail on return.
 */
package com.vallenix.android.essay.prime_manual.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.prime_manual.KeApi;
import com.vallenix.android.essay.prime_manual.buy.UserManual;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import unnamed.ViewHelper;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableTarget;
import unnamed.ImageLoader;
import unnamed.ImUnreadManager;
import unnamed.ManualPickerDialog;
import unnamed.R;
import unnamed.ImageOptions;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.WindowUtils;

public class PrimeHomeActivity extends BaseActivity {
    /**
     * Manual to show; 0 means the user's in-service manual is looked up instead, and
     * resolveUserManual then overwrites it with the found id.
     */
    @RequestParam
    long id;
    /**
     * When true on resume or on a new intent, the detail is reloaded once and the flag is cleared;
     * the activity also sets it itself before opening exercise, chat and episode screens.
     */
    @RequestParam
    boolean refresh = false;
    /**
     * When true, the history entry, chat icon and unread counter are hidden in bindTeacherInfo.
     */
    @RequestParam
    boolean fromJingpinban = false;
    @BindView
    NestedScrollView scrollContainer;
    @BindView
    View topBar;
    @BindView
    ImageView back;
    @BindView
    TextView title;
    @BindView
    View topBgBaseLine;
    @BindView
    ImageView teacherAvatar;
    @BindView
    TextView teacherName;
    @BindView
    TextView welcomeTip;
    @BindView
    ImageView chatIcon;
    @BindView
    TextView newMsgCount;
    @BindView
    LinearLayout cardList;
    @BindView
    View history;

    /**
     * Last loaded detail; null until the first successful load, and every card and header method
     * reads it without a null check.
     */
    private PrimeManualDetail manualDetail;
    /**
     * Teacher avatar shared by the header and all cards; cleared in selectManual so a different
     * manual's teacher is fetched again.
     */
    private Drawable avatarDrawable;
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent must come before inject so the route parameters, including refresh and id, are
        // re-read from the new intent.
        setIntent(intent);
        Router.getInstance().inject(this);

        if (refresh) {
            refresh = false;
            loadDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the return from screens opened after refresh was set to true.
        if (refresh) {
            refresh = false;
            loadDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injected id and the bound views must already be set when super.onCreate returns,
        // since loadDetail and bindScrollListener use them right away.
        loadDetail();
        bindScrollListener();
    }

    private void showManualPicker() {
        // Passes the current manual id and selectManual as the callback for the chosen manual.
        new ManualPickerDialog(this, loadingDialog, this::selectManual, id, true).show();
    }

    public void selectManual(long id) {
        this.id = id;
        // Drops the cached avatar so loadTeacherAvatar fetches the new manual's teacher image
        // instead of reusing the old one.
        avatarDrawable = null;
        loadDetail();
    }

    public void loadDetail() {
        loadingDialog.show(this, getString(R.string.loading));
        // 无可用讲义时作为标记返回，收到后跳转购买页
        final BaseRsp<PrimeManualDetail> fallback = new BaseRsp<>();
        // The code value is never read; onSuccess tells this marker apart from real responses by
        // reference identity alone.
        fallback.setCode(1);
        final Observable apiObservable;
        if (id != 0) {
            apiObservable = KeApi.getInstance().getPrimeManualDetail(id);
        } else {
            // Two-step path: list the user's manuals, then either fetch the detail of the first
            // in-service one or emit the fallback marker.
            apiObservable = KeApi.getInstance().getUserPrimeManual()
                    .flatMap(rsp ->
                            resolveUserManual(fallback, rsp));
        }
        apiObservable.subscribe(new ApiObserverNew<BaseRsp<PrimeManualDetail>>(this) {
            @Override
            public void onSuccess(BaseRsp<PrimeManualDetail> primeManualDetailRsp) {
                loadingDialog.dismiss();
                // Identity check: only the exact fallback instance emitted by resolveUserManual
                // leads here, so no in-service manual exists.
                if (primeManualDetailRsp == fallback) {
                    Router.getInstance().openPath(getActivity(), "/shenlun/prime_manual/buy");
                    finish();
                    return;
                }
                manualDetail = primeManualDetailRsp.getData();
                bindTeacherInfo();
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                loadingDialog.dismiss();
                // Any load failure closes the screen rather than leaving an empty page.
                finish();
            }
        });
    }

    /**
     * Returns the fallback for an empty list, or when no entry is non-null and in service life.
     * Otherwise it stores the first such entry's id in the field as a side effect and returns its
     * detail request. Because this runs only when id is 0, id still being 0 after the loop means
     * nothing was found.
     */
    private ObservableSource resolveUserManual(BaseRsp fallback, BaseRsp<List<UserManual>> rsp) throws Exception {
        if (CollectionUtils.isEmpty(rsp.getData())) {
            return Observable.just(fallback);
        } else {
            for (UserManual userManual : rsp.getData()) {
                if (userManual != null && userManual.isInServiceLife()) {
                    id = userManual.getId();
                    break;
                }
            }
            if (id == 0) {
                return Observable.just(fallback);
            } else {
                return KeApi.getInstance().getPrimeManualDetail(id);
            }
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    public void bindTeacherInfo() {
        // Set on every load; a later call simply replaces the listener.
        back.setOnClickListener(this::onBackClick);

        Teacher teacher = manualDetail.getTeacherSummary();
        teacherName.setText(String.format("%s · %s", teacher.getName(), teacher.getBrief()));
        welcomeTip.setText(manualDetail.getWelcomeSlogan());

        // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
        if (this.fromJingpinban) {
            history.setVisibility(View.INVISIBLE);
            chatIcon.setVisibility(View.INVISIBLE);
            newMsgCount.setVisibility(View.INVISIBLE);
        } else {
            history.setVisibility(View.VISIBLE);
            history.setOnClickListener(this::onHistoryClick);
            chatIcon.setVisibility(View.VISIBLE);
            chatIcon.setOnClickListener((View v) -> onChatClick(teacher, v));
            // 只显示本活动老师的未读数
            ImUnreadManager.getInstance().queryUnreadCount(String.valueOf(teacher.getUserId()), this::updateNewMsgCount);
        }

        // Cards are rebuilt from manualDetail each time the header is bound, so a reload fully
        // replaces the previous cards.
        refreshCards();
    }

    private void onHistoryClick(View v) {
        showManualPicker();
    }

    private void onChatClick(Teacher teacher, View v) {
        // Makes the page reload when the user returns from the chat, which also re-queries the
        // unread count.
        refresh = true;
        Router.getInstance().openPath(getActivity(), String.format("/im/chat/%s", teacher.getUserId()));
    }

    /**
     * Hides the badge at 0 and caps the text, e.g. 7 shows "7" while 150 shows "99+"; the text is
     * set even when the badge is hidden.
     */
    private Boolean updateNewMsgCount(Integer newMsgCount) {
        this.newMsgCount.setVisibility(newMsgCount > 0 ?
                View.VISIBLE :
                View.INVISIBLE);
        this.newMsgCount.setText(newMsgCount < 100 ?
                String.valueOf(newMsgCount) :
                "99+");
        return true;
    }

    public void refreshCards() {
        // The column is cleared first so repeated loads do not stack duplicate cards.
        cardList.removeAllViews();

        // The first card is always present: a pick-a-question card until a question is selected,
        // the question card afterwards.
        if (!manualDetail.getManualReviewModel().isQuestionSelected()) {
            cardList.addView(createQuestionSelectCard(manualDetail.getManualReviewModel(),
                    manualDetail.getManualReviewExerciseType()));
        } else {
            cardList.addView(createQuestionCard(manualDetail.getManualReviewModel()));
        }

        // The episode card and each exercise card appear only when their model status is 1 or
        // higher.
        if (manualDetail.getEpisodeModel() != null && manualDetail.getEpisodeModel().getModelStatus() >= 1) {
            View v = createEpisodeCard(manualDetail.getEpisodeModel());
            cardList.addView(v);

            // The cast holds because inflating with cardList as parent gives LinearLayout params,
            // which extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // A negative 35dp top margin pulls each later card up so it overlaps the bottom of the
            // card above.
            lp.topMargin = -DisplayUtils.dp2px(35);
            v.setLayoutParams(lp);
        }

        if (manualDetail.getExerciseModels() != null) {
            for (PrimeManualDetail.ExerciseModel model : manualDetail.getExerciseModels()) {
                if (model.getModelStatus() >= 1) {
                    View v = createExerciseCard(model);
                    cardList.addView(v);

                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    lp.topMargin = -DisplayUtils.dp2px(35);
                    v.setLayoutParams(lp);
                }
            }
        }

        // Runs after all cards are added because applyAvatarToCards walks the current children.
        loadTeacherAvatar();
    }

    public void bindScrollListener() {
        scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Up to 50dp the bar stays transparent with white back arrow, white title and light status
        // icons. Past it the bar turns white with dark icons and a dark title. The styles are
        // re-applied on every scroll event.
        if (scrollY <= DisplayUtils.dp2px(50)) {
            WindowUtils.setLightStatusBarIcons(getWindow());
            topBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            back.setImageResource(R.drawable.back_arrow_white);
            title.setTextColor(getResources().getColor(R.color.white_default));
        } else {
            WindowUtils.setDarkStatusBarIcons(getWindow());
            topBar.setBackgroundColor(getResources().getColor(R.color.white_default));
            back.setImageResource(R.drawable.title_bar_back);
            title.setTextColor(getResources().getColor(R.color.black_default));
        }
    }

    public View createQuestionSelectCard(PrimeManualDetail.ManualReviewModel manualReviewModel, int type) {
        // Inflated with cardList for layout params but not attached; refreshCards adds it.
        View v = LayoutInflater.from(this).inflate(R.layout.essay_prime_home_question_select_item, cardList, false);
        new ViewHelper(v)
                .setText(R.id.card_title, manualReviewModel.getModelTitle())
                .setText(R.id.teacher_tip, manualReviewModel.getTip())
                .setOnClickListener(R.id.select_btn, (btn) -> onQuestionSelected(type, btn));

        return v;
    }

    private void onQuestionSelected(int type, View btn) {
        // Opens the question picker for the current manual id, passing the review exercise type as
        // questionType.
        Router.getInstance().openRequest(getActivity(),
                new RouteRequest.Builder()
                        .path(String.format("/shenlun/prime_manual/%s/select", id))
                        .addParam("questionType", type)
                        .build());
    }

    public View createQuestionCard(PrimeManualDetail.ManualReviewModel manualReviewModel) {
        View v = LayoutInflater.from(this).inflate(R.layout.essay_prime_home_question_item, cardList, false);

        SpannableString spannableString = new SpannableString(manualReviewModel.getQuestionContent());
        // First-line indent sized to clear the type-name label: 12dp plus 11sp per character. For
        // example, at a 3x density and font scale, a 4-character type name gives 36 + 4 × 33 = 168
        // px.
        int length = DisplayUtils.dp2px(12) + DisplayUtils.sp2px(11) * manualReviewModel.getTypeName().length();
        // The span covers the whole text; only the first line is indented (rest margin 0).
        spannableString.setSpan(new LeadingMarginSpan.Standard(length, 0), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Status 5 shows the status text in a regular typeface, while every other status is bold;
        // the source line is hidden when empty.
        new ViewHelper(v)
                .setText(R.id.card_title, manualReviewModel.getModelTitle())
                .setText(R.id.status, getModelStatusText(manualReviewModel.getModelStatus()))
                .setTextColor(R.id.status, getReviewStatusColor(manualReviewModel.getModelStatus()))
                .setTypeface(R.id.status, manualReviewModel.getModelStatus() == 5 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD)
                .setText(R.id.type_name, manualReviewModel.getTypeName())
                .setText(R.id.question_desc, spannableString)
                .setVisibility(R.id.question_source, StringUtils.isEmpty(manualReviewModel.getQuestionSource()) ? View.GONE : View.VISIBLE)
                .setText(R.id.question_source, manualReviewModel.getQuestionSource())
                .setText(R.id.update_time, formatTimeLabel(manualReviewModel.getModelStatus(), manualReviewModel.getProgressUpdatedTime()))
                .setText(R.id.teacher_tip, manualReviewModel.getTip());
        v.setOnClickListener((card) -> onQuestionCardClick(manualReviewModel, card));

        return v;
    }

    private void onQuestionCardClick(PrimeManualDetail.ManualReviewModel manualReviewModel, View card) {
        // Status 3 or higher opens the manual report for the stored exerciseId; lower statuses go
        // to openQuestion.
        if (manualReviewModel.getModelStatus() >= 3) {
            openManualReport(manualReviewModel.getExerciseId());
        } else {
            openQuestion(manualReviewModel);
        }
    }

    public View createEpisodeCard(PrimeManualDetail.EpisodeModel episodeModel) {
        // Shares the layout with exercise cards, differing by background and a hidden status
        // label.
        View v = LayoutInflater.from(this).inflate(R.layout.essay_prime_home_episode_exercise_item, cardList, false);
        PrefixEpisode episode = episodeModel.getEpisode();

        new ViewHelper(v)
                .setText(R.id.card_title, episodeModel.getModelTitle())
                .setBackgroundResource(R.id.card_bg, R.drawable.essay_prime_manual_episode_card)
                .setVisibility(R.id.status, View.GONE)
                .setText(R.id.title, episode.getTitle())
                .setText(R.id.subtitle, TimeFormatter.formatRange(episode.getStartTime(), episode.getEndTime()))
                .setText(R.id.teacher_tip, episodeModel.getTip());
        v.setOnClickListener((card) -> onEpisodeCardClick(episode, card));

        return v;
    }

    private void onEpisodeCardClick(PrefixEpisode episode, View card) {
        playEpisode(episode);
    }

    public View createExerciseCard(PrimeManualDetail.ExerciseModel exerciseModel) {
        View v = LayoutInflater.from(this).inflate(R.layout.essay_prime_home_episode_exercise_item, cardList, false);

        // Status 3 is shown as done, in a regular typeface; every other status is pending and
        // bold. The subtitle prefix depends on isTimed.
        new ViewHelper(v)
                .setText(R.id.card_title, exerciseModel.getModelTitle())
                .setBackgroundResource(R.id.card_bg, R.drawable.essay_prime_manual_exercise_card)
                .setText(R.id.status, getExerciseStatusText(exerciseModel.getModelStatus()))
                .setTextColor(R.id.status, getExerciseStatusColor(exerciseModel.getModelStatus()))
                .setTypeface(R.id.status, exerciseModel.getModelStatus() == 3 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD)
                .setText(R.id.title, exerciseModel.getExerciseTitle())
                .setText(R.id.subtitle, (exerciseModel.isTimed() ? "限时：" : "建议时长：") + TimeFormatter.formatSpan(exerciseModel.getTime()))
                .setText(R.id.teacher_tip, exerciseModel.getTip());
        v.setOnClickListener((card) -> onExerciseCardClick(exerciseModel, card));

        return v;
    }

    private void onExerciseCardClick(PrimeManualDetail.ExerciseModel exerciseModel, View card) {
        // Only status 3 opens the report; any other status reopens the exercise.
        if (exerciseModel.getModelStatus() == 3) {
            openExerciseReport(exerciseModel.getExerciseId());
        } else {
            openExercise(exerciseModel.getExerciseId());
        }
    }

    public void loadTeacherAvatar() {
        // The avatar is fetched once per chosen manual; later card rebuilds reuse the cached drawable.
        if (avatarDrawable != null) {
            applyAvatarToCards();
        } else {
            // Requests the avatar at 77dp square, circle-cropped, with a default placeholder while
            // loading.
            ImageLoader.with(this)
                    .load(manualDetail.getTeacherSummary().getAvatarUrl(DisplayUtils.dp2px(77), DisplayUtils.dp2px(77)))
                    .apply(new ImageOptions().circleCrop().placeholder(R.drawable.user_avatar_default))
                    .into(new DrawableTarget(teacherAvatar) {
                        @Override
                        public void setResource(Object resource) {
                            onAvatarLoaded((Drawable) resource);
                        }

                        protected void onAvatarLoaded(Drawable drawable) {
                            avatarDrawable = drawable;
                            applyAvatarToCards();
                        }
                    });
        }
    }

    /**
     * Every card layout must contain a view with id teacher_avatar, because findViewById is not
     * null-checked here.
     */
    public void applyAvatarToCards() {
        teacherAvatar.setImageDrawable(avatarDrawable);
        for (int i = 0; i < cardList.getChildCount(); i++) {
            ImageView avatarView = cardList.getChildAt(i).findViewById(R.id.teacher_avatar);
            avatarView.setImageDrawable(avatarDrawable);
        }
    }

    public void openQuestion(PrimeManualDetail.ManualReviewModel model) {
        // A non-zero exerciseId means an exercise already exists and is opened directly. Otherwise
        // one is created for the manual first.
        if (model.getExerciseId() != 0) {
            openExercise(model.getExerciseId());
        } else {
            loadingDialog.show(getActivity(), "");
            KeApi.getInstance().createManualExercise(id)
                    .subscribe(new ApiObserverNew<BaseRsp<ManualExercise>>(getActivity()) {
                        @Override
                        public void onSuccess(BaseRsp<ManualExercise> manualExerciseBaseRsp) {
                            // Stores the new id on the model so a second tap before the next
                            // reload opens it directly instead of creating another.
                            model.setExerciseId(manualExerciseBaseRsp.getData().getTikuExerciseId());
                            openExercise(manualExerciseBaseRsp.getData().getTikuExerciseId());
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            ToastUtils.show("创建练习失败");
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    private void openManualReport(long exerciseId) {
        RouteRequest request = new RouteRequest.Builder()
                .path("/shenlun/prime_manual/report")
                .addParam("exerciseId", exerciseId)
                .build();
        Router.getInstance().openRequest(getActivity(), request);
    }

    /**
     * The parameter is an exercise id and shadows the manual id field; setting refresh makes the
     * home reload on return.
     */
    private void openExercise(long id) {
        refresh = true;
        Router.getInstance().openPath(getActivity(), String.format("/shenlun/exercise/%s", id));
    }

    private void openExerciseReport(long exerciseId) {
        RouteRequest request = new RouteRequest.Builder()
                .path("/shenlun/report")
                .addParam("exerciseId", exerciseId)
                .build();
        Router.getInstance().openRequest(getActivity(), request);
    }

    public void playEpisode(PrefixEpisode episode) {
        // Only play statuses 1 and 3 navigate to playback; 0, 2, 4 and any other value only show a
        // toast.
        switch (episode.getPlayStatus()) {
            case 0:
                ToastUtils.show("直播课暂未开始");
                break;
            case 1:
            case 3:
                int progress = 0;
                if (episode.getEpisodeWatch() != null) {
                    // Converts the watched fraction to a truncated percent, e.g. 0.456 becomes 45;
                    // watchedProgress is sent only when the result is above 0.
                    progress = (int) (episode.getEpisodeWatch().getWatchedPercent() * 100.0);
                }

                RouteRequest.Builder builder = new RouteRequest.Builder()
                        .path(String.format("/%s/episode/%s/play", episode.getKePrefix(), episode.getId()))
                        .addParam("bizType", episode.getBizType());

                if (progress > 0) {
                    builder.addParam("watchedProgress", progress);
                }

                // refresh takes the value returned by openRequest instead of being set
                // unconditionally.
                refresh = Router.getInstance().openRequest(this, builder.build());
                break;
            case 2:
                ToastUtils.show("课时正在准备中，稍后可回放收看");
                break;
            case 4:
                ToastUtils.show("直播课已过期");
                break;
            default:
                ToastUtils.show("跳转失败");
        }
    }

    /**
     * Picks a label by status and appends the formatted time. For example, status 3 or 4 gives
     * "提交时间：" followed by the clock, and unknown statuses use "更新时间：".
     */
    public String formatTimeLabel(int modelStatus, long time) {
        String label;
        switch (modelStatus) {
            case 2:
                label = "创建时间：";
                break;
            case 3:
            case 4:
                label = "提交时间：";
                break;
            case 5:
                label = "批改时间：";
                break;
            default:
                label = "更新时间：";
        }
        return String.format("%s%s", label, TimeFormatter.formatClock(time));
    }

    @Override
    public void setupWindow() {
        // Matches the unscrolled state of onScrollChanged: a transparent status bar with light
        // icons over the header.
        WindowUtils.enableTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBarIcons(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_prime_home_activity;
    }

    private String getExerciseStatusText(int modelStatus) {
        return modelStatus == 3 ? "已完成" : "待完成";
    }

    /**
     * Status 0 is the not-yet-selected text, and statuses outside 0 to 5 get an empty string.
     */
    public String getModelStatusText(int modelStatus) {
        switch (modelStatus) {
            case 0:
                return "未选题";
            case 1:
            case 2:
                return "去完成";
            case 3:
            case 4:
                return "待批改";
            case 5:
                return "已批改";
            default:
                return "";
        }
    }

    /**
     * Status 5 and unknown statuses share one color, the same one getExerciseStatusColor uses for
     * status 3.
     */
    public int getReviewStatusColor(int modelStatus) {
        switch (modelStatus) {
            case 1:
            case 2:
                return 0xFF3C7CFC;
            case 3:
            case 4:
                return 0xFFFF8800;
            case 5:
                return 0xFFDEE2EA;
            default:
                return 0xFFDEE2EA;
        }
    }

    public int getExerciseStatusColor(int modelStatus) {
        return modelStatus == 3 ? 0xFFDEE2EA : 0xFFFF8800;

    }

    /**
     * Response body of createManualExercise; only tikuExerciseId is read by this activity.
     */
    public static class ManualExercise extends BaseData {
        public int tikuCourseId;
        public long tikuExerciseId;
        public String tikuPrefix;

        public int getTikuCourseId() {
            return tikuCourseId;
        }

        public long getTikuExerciseId() {
            return tikuExerciseId;
        }

        public String getTikuPrefix() {
            return tikuPrefix;
        }
    }
}
