/*
 * Lets the user pick, reorder and remove the exam subjects they follow, then saves the list and
 * makes one course set and quiz current. onCreate sets up the views and starts an AsyncTask. The
 * task loads the stored favorites into selectedQuizzes, copies them into originalQuizzes and
 * fetches candidate subjects. The adapter, drag helper and picker result then edit selectedQuizzes
 * in place. Saving posts the whole list, stores and broadcasts the server's reply, and
 * chooseDefaultQuiz compares the selected and original lists to decide what becomes current or
 * whether to just leave. Leaving with unsaved edits goes through NoSaveWarningDialog, whose button
 * and cancel broadcasts come back through onBroadcast.
 */
package com.vallenix.android.module.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.base.activity.NoBackActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogIntent;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.course.api.UpdateAllSubjectsApi;
import com.vallenix.android.module.course.model.Subject;
import com.vallenix.android.module.course.ui.CandidateSubjectsView;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.RequestParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DragSortHelper;
import unnamed.DragTouchHelper;
import unnamed.FavoriteQuizManager;
import unnamed.MembershipGuard;
import unnamed.KeCourseSetStore;
import unnamed.AppContext;
import unnamed.CourseManager;
import unnamed.HomeNavigator;
import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.JsonUtils;
import unnamed.R;
import unnamed.SubjectNavigator;
import unnamed.SubjectListApi;
import unnamed.UpdateQuizApi;
import unnamed.SubjectAdapter;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.TransitionOptions;
import unnamed.ResourceHelper;
import unnamed.SharedElementPair;
import unnamed.LocalBroadcaster;
import unnamed.DividerDecoration;
import unnamed.ImageOptions;
import unnamed.ImageLoader;

/**
 * 选择科目页面
 */
public class SubjectSelectActivity extends NoBackActivity {
    @BindView
    ViewGroup mainContainer;
    @BindView
    NestedScrollView scrollView;
    @BindView
    ImageView headerBgView;
    @BindView
    ViewGroup contentContainer;
    @BindView
    RecyclerView listView;
    @BindView
    TextView sortTipView;
    @BindView
    CandidateSubjectsView candidateSubjectsView;
    @BindView
    ViewGroup whiteBackBtn;
    @BindView
    ViewGroup floatBar;
    @BindView
    ImageView blackBackBtn;
    @BindView
    TextView saveBtn;
    /**
     * Header width divided by height: on a 1080 px wide screen the header image is resized to
     * (int)(1080 / 2.665877) = 405 px tall.
     */
    private static double headerAspectRatio = 2.665877;

    // by requestParam
    @RequestParam
    protected boolean canBack;
    /**
     * When true, every exit after a successful save opens home through HomeNavigator instead of
     * finishing back to the caller.
     */
    @RequestParam
    protected boolean gotoHome;
    
    private SubjectAdapter adapter;
    /**
     * Snapshot of the favorites as loaded. It is compared with selectedQuizzes to spot unsaved
     * edits on back and to find newly added subjects after saving. loadData makes it a separate
     * list, so edits to selectedQuizzes do not reach it.
     */
    private List<FavoriteQuiz> originalQuizzes = new ArrayList<FavoriteQuiz>();
    /**
     * Working list shown by the adapter; picker additions, adapter removals and drag swaps all
     * change this list, and loadData replaces it wholesale.
     */
    private List<FavoriteQuiz> selectedQuizzes = new ArrayList<FavoriteQuiz>();
    private List<Subject> candidateSubjects = new ArrayList<Subject>();
    private DragSortHelper dragSortHelper;
    /**
     * Running load, cancelled before a new load starts and again in onDestroy.
     */
    private AsyncTask loadTask;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for request code 10002 carries a picked subject, under the extra
        // "selected.subject".
        if (resultCode == Activity.RESULT_OK && requestCode == 10002) {
            FavoriteQuiz favoriteQuiz = data.getParcelableExtra("selected.subject");
            // isQuizAdded returns true when no selected entry has the same course set and quiz, so
            // true means the pick is new and is appended at the end.
            if (isQuizAdded(favoriteQuiz)) {
                selectedQuizzes.add(favoriteQuiz);
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "目标考试已存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        // Without canBack the white button is removed from layout, while the black one only
        // becomes invisible and keeps its space in the float bar.
        whiteBackBtn.setVisibility(canBack ? View.VISIBLE : View.GONE);
        blackBackBtn.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
        whiteBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back buttons log the same event and go through onBackPressed, so the
                // unsaved-changes check applies to them too.
                EventLogger.getInstance().logEvent(getActivity(), "10010403");
                onBackPressed();
            }
        });
        blackBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().logEvent(getActivity(), "10010403");
                onBackPressed();
            }
        });

        // header
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ImageLoader.with(this)
                .load(getResources().getDrawable(R.drawable.bg_select_subject_header))
                .apply(new ImageOptions().resize(screenWidth, (int)(screenWidth / headerAspectRatio))
                        .centerCrop())
                .into(headerBgView);
        // save btn
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });

        // list view
        adapter = new SubjectAdapter();
        adapter.setListener(new SubjectAdapter.Listener() {
            @Override
            public boolean onRemoveItem(int position) {
                EventLogger.getInstance().logEvent(getActivity(), "10010408");
                if (selectedQuizzes.size() == 1) {
                    dialogManager.show(NoSelectWarningDialog.class);
                    return false;
                }
                selectedQuizzes.remove(position);
                return true;
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setAdapter(adapter);
        dragSortHelper = new DragSortHelper(new DragSortHelper.Callback() {
            @Override
            public boolean onMove(int fromPosition, int toPosition) {
                if (selectedQuizzes != null) {
                    Collections.swap(selectedQuizzes, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
                return false;
            }

            @Override
            public void onDragStart(int position) {
                EventLogger.getInstance().logEvent(getActivity(), "10010409");
            }
        });
        // Dragging is on and swiping is off, so rows cannot be swiped away and removal only
        // happens through the adapter listener.
        dragSortHelper.setDragEnabled(true);
        dragSortHelper.setSwipeEnabled(false);
        new DragTouchHelper(dragSortHelper).attachToRecyclerView(listView);

        Drawable divider = ResourceHelper.getDrawable(this, R.drawable.subject_item_divider);
        // The divider is inset 20 dp on the left and right so it does not span the full row width.
        InsetDrawable insetDrawable = new InsetDrawable(divider, DisplayUtils.dp2px(20), 0, DisplayUtils.dp2px(20), 0);
        DividerDecoration decoration = new DividerDecoration(this, LinearLayoutManager.VERTICAL) {
            // For the adapter's last position the offsets are emptied, so no divider space is
            // reserved after the final row; other rows use the base offset.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 最后一项不画分割线
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
        decoration.setDrawable(insetDrawable);
        listView.addItemDecoration(decoration);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling for the
        // header, list and candidates together.
        listView.setNestedScrollingEnabled(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getGlobalVisibleRect is false once sortTipView has scrolled fully out of view;
                // then the float bar shows and the status bar text turns dark.
                boolean headerVisible = sortTipView.getGlobalVisibleRect(new Rect());
                floatBar.setVisibility(headerVisible ? View.GONE : View.VISIBLE);
                if (headerVisible) {
                    WindowUtils.setLightStatusBarText(getWindow());
                } else {
                    WindowUtils.setDarkStatusBarText(getWindow());
                }
                // The white back button shows only while the header is in view and going back is
                // allowed; otherwise the float bar carries the black one.
                whiteBackBtn.setVisibility(headerVisible && canBack ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Logs one event for each selected entry whose course set has a non-empty name, then warns on
     * an empty selection or uploads it.
     */
    private void saveSelection() {
        // 输出日志：点击保存按钮事件
        for (FavoriteQuiz favoriteQuiz : selectedQuizzes) {
            if (favoriteQuiz.getCourseSet() != null) {
                if (!StringUtils.isEmpty(favoriteQuiz.getCourseSet().getName()))
                    EventLogger.trackEvent("10010404", new Object[] { "目标考试类型", favoriteQuiz.getCourseSet().getName() });
            }
        }
        if (CollectionUtils.isEmpty(selectedQuizzes)) {
            dialogManager.show(NoSelectWarningDialog.class);
        } else {
            saveSubjects();
        }
    }

    private void loadData() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // If any call here throws, the remaining assignments are skipped, so the
                    // affected fields keep whatever they held before.
                    selectedQuizzes = FavoriteQuizManager.getInstance().loadFavoriteQuizzes(getActivity());
                    originalQuizzes = new ArrayList<>();
                    originalQuizzes.addAll(selectedQuizzes);
                    candidateSubjects = new SubjectListApi(CourseManager.getInstance().getCoursePrefix()).syncCall(null);
                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success means at least one of the two lists has entries; both empty leads to the
                // failure view.
                return !CollectionUtils.isEmpty(selectedQuizzes) || !CollectionUtils.isEmpty(candidateSubjects);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                // On failure the content and save button are hidden, the float bar with its back
                // button is forced visible, and an empty view with the error text is shown.
                if (!success) {
                    scrollView.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    whiteBackBtn.setVisibility(View.GONE);
                    floatBar.setVisibility(View.VISIBLE);
                    WindowUtils.setDarkStatusBarText(getWindow());
                    ToastUtils.showEmptyView(mainContainer, (CharSequence) "数据请求失败");
                    return;
                }
                contentContainer.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
                adapter.setQuizzes(selectedQuizzes);
                adapter.notifyDataSetChanged();
                // The candidate section is filled only when subjects came back; tapping one opens
                // its detail with the name view shared under "view.subject.name".
                if (!CollectionUtils.isEmpty(candidateSubjects)) {
                    candidateSubjectsView.setSubjects(candidateSubjects, new CandidateSubjectsView.SubjectClickListener() {
                        @Override
                        public void onSubjectClick(View v, Subject subject) {
                            EventLogger.getInstance().logEvent(getActivity(), "10010405");
                            TransitionOptions options = TransitionOptions.makeSceneTransition(getActivity(),
                                    new SharedElementPair<View, String>(v.findViewById(R.id.subject_name), "view.subject.name"));
                            SubjectNavigator.openSubjectDetail(getActivity(), options, subject);
                        }
                    });
                }
            }
        }.execute();
        // The loading dialog is shown right after execute; onPostExecute dismisses it whatever the
        // outcome.
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
    }

    /**
     * Returns true when quiz matches none of selectedQuizzes. Two entries match when their course
     * set ids are equal and either both have no quiz or both have quizzes with equal ids. For
     * example, course set 3 with no quiz and course set 3 with quiz 9 do not match.
     */
    private boolean isQuizAdded(FavoriteQuiz quiz) {
        boolean quizExist = false;
        for (FavoriteQuiz quizItem : selectedQuizzes) {
            if (quiz.getCourseSet().getId() == quizItem.getCourseSet().getId()
                    && (quiz.getQuiz() == null && quizItem.getQuiz() == null ||
                    quiz.getQuiz() != null && quizItem.getQuiz() != null && quiz.getQuiz().getId() == quizItem.getQuiz().getId())) {
                quizExist = true;
                break;
            }
        }
        return !quizExist;
    }

    /**
     * Runs after a successful save and checks in order. An empty selection only shows an error
     * toast. A subject missing from the original list is applied. With originals, a current course
     * set and the current quiz still selected, the screen just leaves. Otherwise the first
     * selected entry is applied.
     */
    private void chooseDefaultQuiz() {
        if (CollectionUtils.isEmpty(selectedQuizzes)) {
            ToastUtils.show(R.string.illegal_call);
        } else if (findNewQuiz() != null) {
            FavoriteQuiz quiz = findNewQuiz();
            applyCourseSet(quiz.getCourseSet(), quiz.getKeCourseSet(), quiz.getQuiz());
        } else if (!CollectionUtils.isEmpty(originalQuizzes)
                && CourseManager.getInstance().getCurrentCourseSet() != null
                && !hasNoCurrentQuizInSelection()) {
            if (gotoHome) {
                HomeNavigator.getInstance().toHome(getActivity());
            } else {
                finish();
            }
        } else {
            // Reached, for example, when the current quiz was removed from the list or no course
            // set is current, so the top entry in the new order becomes current.
            FavoriteQuiz quiz = selectedQuizzes.get(0);
            applyCourseSet(quiz.getCourseSet(), quiz.getKeCourseSet(), quiz.getQuiz());
        }
    }

    /**
     * Uses the member's quiz id, or 0 when there is none, and the current course set id; the
     * result is false as soon as one selected entry matches.
     */
    private boolean hasNoCurrentQuizInSelection() {
        boolean noQuiz = true;
        int quizId = MembershipGuard.getInstance().getQuiz() != null ? MembershipGuard.getInstance().getQuiz().getId() : 0;
        int courseSetId = CourseManager.getInstance().getCourseSetId();
        for (FavoriteQuiz selectedQuiz : selectedQuizzes) {
            if (matchesSubject(courseSetId, quizId, selectedQuiz)) {
                noQuiz = false;
                break;
            }
        }
        return noQuiz;
    }

    /**
     * With no originals, the first selected entry counts as new, or null when nothing is selected.
     * Otherwise it returns the first selected entry with no match among the originals. For
     * example, originals [A, B] and selection [B, C] give C, and a pure reorder gives null.
     */
    private FavoriteQuiz findNewQuiz() {
        if (CollectionUtils.isEmpty(originalQuizzes)) {
            return !CollectionUtils.isEmpty(selectedQuizzes) ? selectedQuizzes.get(0) : null;
        }
        for (FavoriteQuiz selectedQuiz : selectedQuizzes) {
            boolean found = true;
            for (FavoriteQuiz originalQuiz : originalQuizzes) {
                if (isSameSubject(selectedQuiz, originalQuiz)) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return selectedQuiz;
            }
        }
        return null;
    }

    /**
     * Turns fq's quiz into an id, 0 when it has none, so matchesSubject can compare it with of.
     */
    private boolean isSameSubject(FavoriteQuiz fq, FavoriteQuiz of) {
        int quizId = fq.getQuiz() == null ? 0 : fq.getQuiz().getId();
        return matchesSubject(fq.getCourseSet().getId(), quizId, of);
    }

    /**
     * Requires equal course set ids; then quizId 0 matches an entry with no quiz, and any id
     * matches a quiz with that id. For example, (5, 0) matches course set 5 without a quiz but not
     * course set 5 with quiz 7.
     */
    private boolean matchesSubject(int courseSetId, int quizId, FavoriteQuiz quiz) {
        return courseSetId == quiz.getCourseSet().getId() &&
                (quizId == 0 && quiz.getQuiz() == null || quiz.getQuiz() != null && quizId == quiz.getQuiz().getId());
    }


    /**
     * Sets the current course set and KeCourseSet, stores quiz on the user, then switches the app
     * context to quizId (0 for none). Without a quiz, a successful switch ends the screen. With a
     * quiz, ending waits for updateQuiz's server call to reach finishWithQuiz.
     */
    private void applyCourseSet(CourseSet courseSet, KeCourseSet keCourseSet, final Quiz quiz) {

        CourseManager.getInstance().setCourseSet(courseSet);
        KeCourseSetStore.getInstance().setKeCourseSet(keCourseSet);

        User me = MembershipGuard.getInstance().getUser();
        me.setQuiz(quiz);
        MembershipGuard.getInstance().setUser(me);

        final int quizId = quiz != null ? quiz.getId() : 0;
        AppContext.getInstance().switchQuiz(quizId, new AppContext.Callback() {
            @Override
            public void onSwitchSuccess() {
                if (quiz != null) {
                    // finishWithQuiz navigates once the server update succeeds
                    return;
                }
                if (gotoHome) {
                    HomeNavigator.getInstance().toHome(getActivity());
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onSwitchStart() {
            }

            @Override
            public void onSwitchFailed() {
            }
        });

        // 更新服务器上的考试
        if (quiz != null) {
            // Started right after switchQuiz is called, without waiting on its callbacks.
            updateQuiz(quiz);
        }
    }

    public static class UpdatingQuizDialog extends FbProgressDialogFragment {

        @Override
        public String getProgressMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    private void updateQuiz(final Quiz quiz) {
        // The progress dialog stays up for the whole call; onFinish dismisses it.
        dialogManager.show(UpdatingQuizDialog.class);

        new UpdateQuizApi(CourseManager.getInstance().getCoursePrefix(), quiz.getId()) {
            @Override
            protected void onSuccess(Void result) {
                finishWithQuiz(quiz);
            }

            @Override
            public void onFailed(ApiException e) {
                Logger.logException(this, e);
                // On failure the screen stays open; the saved favorites and the local course set
                // and user changes made by applyCourseSet remain.
                ToastUtils.show(R.string.update_quiz_failed);
            }

            @Override
            public boolean onHttpStatusException(HttpStatusException e) {
                // Status 400 gets its own toast and returning true marks it handled; any other
                // status returns false.
                if (e.getStatusCode() == 400) {
                    // 服务器在切换中
                    ToastUtils.show(R.string.quiz_switching);
                    return true;
                }
                return false;
            }

            @Override
            public void onFinish() {
                dialogManager.dismiss(UpdatingQuizDialog.class);
            }
        }.call(getActivity());
    }

    /**
     * Stores quiz on the user again once the server has accepted it, sets RESULT_OK, then opens
     * home or finishes.
     */
    private void finishWithQuiz(Quiz quiz) {
        User me = MembershipGuard.getInstance().getUser();
        me.setQuiz(quiz);
        MembershipGuard.getInstance().setUser(me);

        setResult(Activity.RESULT_OK);
        if (gotoHome) {
            HomeNavigator.getInstance().toHome(getActivity());
        } else {
            finish();
        }
    }

    private void saveSubjects() {
        // Sends the whole selection in its current order, one IdSubject per entry with the course
        // set id and the quiz id (0 without a quiz). For example, [(3, none), (5, quiz 7)] becomes
        // {(3, 0), (5, 7)}.
        UpdateAllSubjectsApi.IdSubject[] subjects = new UpdateAllSubjectsApi.IdSubject[selectedQuizzes.size()];
        for (int i = 0; i < selectedQuizzes.size(); i++) {
            FavoriteQuiz quiz = selectedQuizzes.get(i);
            subjects[i] = new UpdateAllSubjectsApi.IdSubject(
                    quiz.getCourseSet().getId(),
                    quiz.getQuiz() == null ? 0 : quiz.getQuiz().getId());
        }
        new UpdateAllSubjectsApi(CourseManager.getInstance().getCourse(), subjects) {
            @Override
            protected void onSuccess(List<FavoriteQuiz> quizzes) {
                // The server's returned list, not the local selection, is saved and broadcast as
                // JSON under "favorite.quiz.list" with action "favorite.quiz.list.changed".
                // chooseDefaultQuiz then compares the local lists.
                super.onSuccess(quizzes);
                FavoriteQuizManager.getInstance().saveFavoriteQuizzes(quizzes);
                Intent intent = new Intent("favorite.quiz.list.changed");
                intent.putExtra("favorite.quiz.list", JsonUtils.getGson().toJson(quizzes));
                LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(intent);
                chooseDefaultQuiz();
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                // The selection stays as edited, so pressing save again resends it.
                ToastUtils.show("保存考试类型失败");
            }
        }.call(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a load that is still running keeps onPostExecute from touching the views
        // after destruction.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Calls the base handler when isBackDisabled is true or when the lists are equal element
        // by element in order. Any add, remove or reorder makes them differ and shows
        // NoSaveWarningDialog instead.
        if (isBackDisabled() || originalQuizzes.equals(selectedQuizzes)) {
            super.onBackPressed();
        } else {
            dialogManager.show(NoSaveWarningDialog.class);
        }
    }

    /**
     * Don't allow user to back.
     */
    @Override
    public boolean isBackDisabled() {
        return !canBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_select;
    }

    @Override
    public void initStatusBar() {
        // Starts with a translucent status bar and light text over the header; the scroll listener
        // switches the text colour later.
        WindowUtils.setTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setLightStatusBarText(getWindow());
    }

    @Override
    public BroadcastConfig getBroadcastConfig() {
        // Subscribes to dialog cancel and button broadcasts, which onBroadcast narrows to
        // NoSaveWarningDialog.
        return super.getBroadcastConfig()
                .addListener("DIALOG_CANCELED", this)
                .addListener("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Any button broadcast from NoSaveWarningDialog triggers saveSelection. A cancel from it
        // calls the base back handling directly, skipping this class's unsaved check.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            if (new DialogIntent(intent).matches(this, NoSaveWarningDialog.class)) {
                saveSelection();
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            if (new DialogIntent(intent).matches(this, NoSaveWarningDialog.class)) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Warning shown on back with unsaved edits; its message, leave and save labels come from
     * string resources.
     */
    public static class NoSaveWarningDialog extends FbAlertDialogFragment {
        protected String messageText() {
            return getResources().getString(R.string.subscribed_subjects_not_save_warning);
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return negativeText();
        }

        protected String negativeText() {
            return getResources().getString(R.string.subscribed_subjects_not_save_leave);
        }

        @Override
        public CharSequence getMessage() {
            return messageText();
        }

        protected String positiveText() {
            return getResources().getString(R.string.save);
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return positiveText();
        }
    }

    /**
     * Shown when a removal or save would leave no subject; its negative label text is null.
     */
    public static class NoSelectWarningDialog extends FbAlertDialogFragment {
        protected String messageText() {
            return getString(R.string.course_set_no_select);
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return negativeText();
        }

        protected String negativeText() {
            return null;
        }

        @Override
        public CharSequence getMessage() {
            return messageText();
        }
    }
}
