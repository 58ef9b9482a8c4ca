/*
 * Base screen for paging through question solutions, one UniSolutionFragment per array index in a
 * ViewPager, with a SolutionPrefetcher holding and fetching each solution. Subclasses supply the
 * question ids, either at once through prepareData or later through loadData on a loader, and
 * answer per-page questions through abstract hooks. Every page talks back through one shared
 * delegate, which sends solution lookups to the prefetcher and everything else to those hooks. The
 * order is fixed: onCreate builds or restores the prefetcher, the loader fills the ids, and
 * onLoaded starts the syncers, installs the adapter and selects page 0. The activity also binds a
 * media play service when a page first needs it, keeps a per-question collapse state for
 * solutions, and can overlay popup tip fragments.
 */
package com.vallenix.android.servant.activity.question;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.activity.base.UniActivityManager;
import com.vallenix.android.servant.broadcast.intent.UpdateNoteIntent;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.fragment.PopupTipFragment;
import com.vallenix.android.servant.fragment.UniSolutionFragment;
import com.vallenix.android.servant.logic.SolutionPrefetcher;
import com.vallenix.android.servant.service.MediaPlayService;
import com.vallenix.android.servant.service.MediaPlayerControl;
import com.vallenix.android.servant.synchronize.NoteSyncer;
import com.vallenix.android.servant.synchronize.QuestionCollectSyncer;
import com.vallenix.android.servant.synchronize.QuestionMetaSyncer;
import com.vallenix.android.servant.ui.question.QuestionPanel;
import unnamed.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSolutionActivity extends BaseCourseActivity {

    /**
     * Injected through the ViewId annotation; its current item is the array index that the
     * collect, media and tip logic act on.
     */
    @ViewId(R.id.pager)
    protected FbViewPager viewPager;

    /**
     * Stays null until onLoaded creates it, and is only created when the id list is non-empty.
     */
    private InnerAdapter adapter;

    /**
     * Stays 0 unless a subclass sets it before onCreate builds the prefetcher, for example inside
     * prepareData; every prefetcher built here receives it.
     */
    protected int exerciseId = 0;

    /**
     * The array index used throughout is a position in this array, which is also the pager
     * position.
     */
    protected int[] questionIds;

    /**
     * Built in onCreate or, failing that, in the loader; it provides ids, cached solutions and
     * prefetching for every page.
     */
    protected SolutionPrefetcher solutionPrefetcher;

    private QuestionMetaSyncer questionMetaSyncer = new QuestionMetaSyncer();
    private QuestionCollectSyncer questionCollectSyncer = new QuestionCollectSyncer();
    private NoteSyncer noteSyncer = new NoteSyncer();

    /**
     * Maps a material hash code to {height, offset}, so that pages sharing one material can reopen
     * it with the layout the previous page left; it is created on the first report.
     */
    private SparseArray<int[]> materialUiMap;

    /**
     * One instance serves all pages; InnerAdapter and onRestoreFragmentState both hand it to each
     * UniSolutionFragment.
     */
    private UniSolutionFragment.SolutionFragmentDelegate solutionFragmentDelegate = new UniSolutionFragment.SolutionFragmentDelegate() {

        // Returned whenever no layout has been recorded for a material. It is one shared instance
        // holding height 0 and offset 0.
        private final int[] EMPTY_UI = new int[] { 0, 0 };

        @Override
        public int getExerciseId() {
            return exerciseId;
        }

        @Override
        public boolean shouldMarkCorrectOption(int arrayIndex) {
            // The correct option is marked only while that question's solution is expanded.
            return !isSolutionCollapse(arrayIndex);
        }

        @Override
        public void getSolutionAsync(int arrayIndex) {
            solutionPrefetcher.prefetch(arrayIndex);
        }

        @Override
        public QuestionWithSolution getSolution(int arrayIndex) {
            // tryToGet may return null before the solution has arrived, and a null result is
            // passed through unchanged.
            QuestionWithSolution solution = solutionPrefetcher.tryToGet(arrayIndex);
            // Unless the subclass declares the stored answer reliable (the default is not), the
            // solution's user answer is replaced with the subclass's getUserAnswer for that index.
            if (solution != null && !isUserAnswerReliable()) {
                solution.setUserAnswer(getUserAnswer(arrayIndex));
            }
            return solution;
        }

        @Override
        public int getQuestionId(int arrayIndex) {
            return solutionPrefetcher.getId(arrayIndex);
        }

        @Override
        public boolean isOptional(int arrayIndex) {
            return BaseSolutionActivity.this.isOptional(arrayIndex);
        }

        @Override
        public QuestionPanel.Mode getQuestionPanelMode(int arrayIndex) {
            return BaseSolutionActivity.this.getQuestionPanelMode(arrayIndex);
        }

        @Override
        public String getTitle() {
            return getQuestionTitle();
        }

        @Override
        public int getTotalQuestionIndexCount() {
            return BaseSolutionActivity.this.getTotalQuestionIndexCount();
        }

        @Override
        public boolean showQuestionSource() {
            return BaseSolutionActivity.this.showQuestionSource();
        }

        @Override
        public boolean showShortSource() {
            return BaseSolutionActivity.this.showShortSource();
        }

        @Override
        public boolean isSolutionCollapse(int arrayIndex) {
            return BaseSolutionActivity.this.isSolutionCollapse(arrayIndex);
        }

        @Override
        public int getQuestionIndex(int arrayIndex) {
            return BaseSolutionActivity.this.getQuestionIndex(arrayIndex);
        }

        @Override
        public void onToggleSolutionView(int arrayIndex, boolean show) {
            // Only expanding is recorded. A collapse toggle leaves the map as it is, so once a
            // question is expanded it stays expanded.
            if (show) {
                setSolutionCollapse(arrayIndex, false);
                getStatistics().logSolutionContentExpand();
            }
        }

        @Override
        public boolean showUserAnswer() {
            return BaseSolutionActivity.this.showUserAnswer();
        }

        @Override
        public boolean showUserTime() {
            return BaseSolutionActivity.this.showUserTime();
        }

        @Override
        public UserAnswer getUserAnswer(int arrayIndex) {
            return BaseSolutionActivity.this.getUserAnswer(arrayIndex);
        }

        @Override
        public int[] getPrevMaterialUi(int materialHashCode) {
            // Falls back twice to EMPTY_UI: when no layout was ever recorded, and when this
            // material has no entry.
            return materialUiMap == null ? EMPTY_UI
                    : materialUiMap.get(materialHashCode, EMPTY_UI);
        }

        @Override
        public void onMaterialUiChanged(int materialHashCode, int height, int offset) {
            if (materialUiMap == null) {
                materialUiMap = new SparseArray<int[]>();
            }
            // A later report for the same material replaces the earlier one.
            materialUiMap.put(materialHashCode, new int[] {
                    height, offset
            });
        }

        @Override
        public String getStatPage() {
            return BaseSolutionActivity.this.getStatPage();
        }

        @Override
        public MediaPlayerControl getMediaPlayerControl() {
            // The first call only requests the binding and returns null, because the service is
            // assigned asynchronously in onServiceConnected; later calls return the bound service.
            if (service == null) {
                bindMediaPlayService();
            }
            return service;
        }

        @Override
        public boolean checkMediaPlayState() {
            // The warning dialog appears only when a network is up but it is not Wi-Fi, and only
            // until the user accepts it once. Returning false stops this play attempt, and
            // onBroadcast starts playback again through doPlayMedia after the positive button.
            if (!mediaPlayWarningTipShowed && NetworkUtils.isNetworkAvailable()
                    && !NetworkUtils.isWifi(getActivity())) {
                mContextDelegate.showDialog(MediaPlayNoWifiWarningDilag.class);
                return false;
            }
            return true;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quiz id is read once here and passed to every prefetcher built in onCreate.
        int quizId = getUserLogic().getUserQuizId();

        // prepareData may return null, which leaves the ids to the loader.
        questionIds = prepareData(savedInstanceState);

        // 横竖屏的旋转处理
        if (savedInstanceState != null) {
            L.d(this, "on create");
            // After recreation, a prefetcher is built with empty arrays and onRestoreInstance
            // fills its ids and solutions from the bundle. Its ids then replace whatever
            // prepareData returned.
            solutionPrefetcher = new SolutionPrefetcher(this, quizId, getCourseId(), exerciseId,
                    isSolutionIndependentWithExercise(), new int[0], new QuestionWithSolution[0]);
            solutionPrefetcher.onRestoreInstance(savedInstanceState,
                    QuestionWithSolution[].class);
            questionIds = solutionPrefetcher.getAllId();
        }

        // On a first launch, the ids from prepareData give a prefetcher with one empty solution
        // slot per id.
        if (solutionPrefetcher == null && questionIds != null) {
            solutionPrefetcher = new SolutionPrefetcher(getActivity(), quizId, getCourseId(),
                    exerciseId, isSolutionIndependentWithExercise(), questionIds,
                    new QuestionWithSolution[questionIds.length]);// 证明overridePrepareData
                                                                  // 拥有题目列表
        }

        // Rebuilds the prefetcher with fresh empty slots when the number of ids it holds differs
        // from questionIds.
        if (solutionPrefetcher != null && questionIds != null
                && solutionPrefetcher.getAllId().length != questionIds.length) {
            solutionPrefetcher = new SolutionPrefetcher(getActivity(), quizId, getCourseId(),
                    exerciseId, isSolutionIndependentWithExercise(), questionIds,
                    new QuestionWithSolution[questionIds.length]);
        }

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        // The saved state doubles as the loader's arguments.
        initLoader(savedInstanceState);
        if (isThemeEnable()) {
            applyTheme();
        }
    }

    protected com.vallenix.android.servant.logic.QuestionLogic getQuestionLogic() {
        return com.vallenix.android.servant.logic.QuestionLogic.getInstance();
    }

    protected com.vallenix.android.uni.logic.KeypointLogic getKeypointLogic() {
        return com.vallenix.android.uni.logic.KeypointLogic.getInstance();
    }

    protected com.vallenix.android.uni.logic.UserLogic getUserLogic() {
        return com.vallenix.android.uni.logic.UserLogic.getInstance();
    }

    public com.vallenix.android.common.theme.ThemePlugin getThemePlugin() {
        return com.vallenix.android.common.theme.ThemePlugin.getInstance();
    }

    protected void cancelRequests() {
        mContextDelegate.cancelRequests();
    }

    private void initLoader(Bundle args) {
        // Loader id 8. innerLoadData does the fetching, getData reports ids already known,
        // saveData stores the loaded ids, and onLoaded hands control back to the activity.
        getSupportLoaderManager().initLoader(8, args,
                new FbLoaderCallback<int[]>() {

                    @Override
                    protected FbContextDelegate getContextDelegate() {
                        return mContextDelegate;
                    }

                    @Override
                    protected Class<? extends FbDialogFragment> getDialogClass() {
                        // Cancelling this loading dialog is caught in onBroadcast, which cancels
                        // the requests and finishes the activity.
                        return SolutionActivity.LoadingSolutionDialog.class;
                    }

                    @Override
                    protected int[] innerLoadData() throws Exception {
                        int[] ids = BaseSolutionActivity.this.loadData();
                        // A null or empty id list shows the subclass's empty tip and finishes the
                        // activity.
                        if (ids == null || ids.length == 0) {
                            UIUtils.toast(getQuestionEmptyTip());
                            finish();
                        }
                        // Covers the case where onCreate had no ids and so could not build the
                        // prefetcher.
                        if (solutionPrefetcher == null) {
                            solutionPrefetcher = new SolutionPrefetcher(
                                    BaseSolutionActivity.this, getUserLogic().getUserQuizId(),
                                    getCourseId(), exerciseId,
                                    isSolutionIndependentWithExercise(), ids,
                                    new QuestionWithSolution[ids.length]);
                        }

                        // 先请求一下当前题目
                        if (getInitArrayIndex() < ids.length) {
                            // The bound check keeps the first fetch in range; for example, with
                            // three ids and an initial index of 5, no fetch is made.
                            solutionPrefetcher.get(getInitArrayIndex());
                        }

                        // Question meta is loaded inside the same background load, before the ids
                        // are returned.
                        getQuestionLogic().loadQuestionMeta();

                        return ids;
                    }

                    @Override
                    protected void saveData(int[] data) {
                        questionIds = data;
                    }

                    @Override
                    protected int[] getData() {
                        // Returns null while the ids are still unknown; otherwise it returns the
                        // ids already held.
                        return isDataAllPrepared() ? getQuestionIds() : null;
                    }

                    @Override
                    protected void onLoaded() {
                        BaseSolutionActivity.this.onLoaded();
                    }

                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.d(this, "on save instance state");
        // The prefetcher may not exist yet if loading has not produced one, so nothing is saved in
        // that case.
        if (solutionPrefetcher != null) {
            solutionPrefetcher.onSaveInstance(outState);
        }
    }

    /** A page the fragment manager brings back (after the screen was recreated) gets its delegate again. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        onRestoreFragmentState(fragment, null);
    }

    public void onRestoreFragmentState(Fragment fragment, Bundle bundle) {
        L.d(this, "on restore fragment state");
        // Other attached fragments, such as popup tips, are left alone.
        if (fragment instanceof UniSolutionFragment) {
            UniSolutionFragment solutionFragment = (UniSolutionFragment) fragment;
            solutionFragment.setDelegate(solutionFragmentDelegate);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 with RESULT_OK broadcasts UpdateNoteIntent and shows a toast; the
        // "state" extra picks the cleared message when true and the saved message otherwise. Every
        // other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 11) {
            mContextDelegate.sendLocalBroadcast(new UpdateNoteIntent());
            boolean isNoteClear = data.getBooleanExtra("state", false);
            UIUtils.toast(getActivity(), isNoteClear ? getString(R.string.tip_note_clear_success) : getString(R.string.tip_note_save_success));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collect and meta state are re-synced on each resume once ids are known; notes are synced
        // only in onLoaded.
        if (!CollectionUtils.isEmpty(getQuestionIds())) {
            questionCollectSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);
            questionMetaSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);
        }
        // Keeps the screen on while the activity is in the foreground, and onPause clears the
        // flag.
        UIUtils.setScreenOnFlag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIUtils.clearScreenOnFlag(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback on stop only when the service is connected and UniActivityManager
        // reports itself empty.
        if (service != null && UniActivityManager.getInstance().isEmpty()) {
            service.pause();
        }
    }

    /**
     * The service is paused if it was ever connected, and unbound if a binding was ever requested.
     * Question meta is dumped on the single-thread pool rather than on the main thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service.pause();
        }
        if (serviceBound) {
            unbindService(sc);
        }
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {

            @Override
            public void run() {
                getQuestionLogic().dumpQuestionMeta();
            }
        });
    }

    /**
     * Reads the collected flag from QuestionLogic by course and question id.
     */
    protected boolean isQuestionCollected(int arrayIndex) {
        int questionId = getQuestionId(arrayIndex);
        return getQuestionLogic().tryToGetCollect(getCourseId(), questionId);
    }

    protected void collectOrUnCollectQuestion(boolean collected) {
        // Always acts on the page currently shown.
        int currentQuestionId = getQuestionId(viewPager.getCurrentItem());
        if (collected) {
            getQuestionLogic().collectQuestion(this, getCourseId(), currentQuestionId);
        } else {
            getQuestionLogic().unCollectQuestion(this, getCourseId(), currentQuestionId);
        }
    }

    protected int getQuestionId(int arrayIndex) {
        // Yields 0 while there is no prefetcher.
        return solutionPrefetcher == null ? 0 : solutionPrefetcher.getId(arrayIndex);
    }

    /**
     * Default hook: no question is optional.
     */
    protected boolean isOptional(int arrayIndex) {
        return false;
    }

    /**
     * Default hook: the displayed question index is the array index.
     */
    protected int getQuestionIndex(int arrayIndex) {
        return arrayIndex;
    }

    protected int getCurrentArrayIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Does nothing when no ids are known, so no adapter is installed in that case.
     */
    protected void onLoaded() {
        if (!CollectionUtils.isEmpty(getQuestionIds())) {
            questionCollectSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);
            questionMetaSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);
            noteSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);

            adapter = new InnerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    onViewPageSelected(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // ViewPager does not fire onPageSelected for the first page when an adapter is set, so
            // page 0 is selected by hand.
            onViewPageSelected(0);
        }
    }

    protected void onViewPageSelected(int position) {
        // Every page change pauses any playback and re-attaches the player to the new page.
        checkMediaPlayService(true);
        showTipIfNeeded(position);
        renderSolutionBar();
        // Posting delays the prefetch until the page switch has been handled. Any Throwable it
        // throws is logged instead of reaching the main thread.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    solutionPrefetcher.prefetch(position);
                } catch (Throwable e) {
                    L.e(this, e);
                }
            }
        });
    }

    // 播放器逻辑
    private void checkMediaPlayService(boolean pause) {
        // Works only once the service is connected. It removes the player listener and then lets
        // the current page take the player again through onRollIn.
        if (service != null) {
            if (pause) {
                service.pause();
            }
            service.setMediaPlayerStateChangedListener(null);

            Fragment f = adapter.getCurrentPage(viewPager);
            if (f instanceof UniSolutionFragment) {
                ((UniSolutionFragment) f).onRollIn();
            }
        }
    }

    /**
     * Default hook: loading and the initial fetch start at the first question.
     */
    protected int getInitArrayIndex() {
        return 0;
    }

    protected int[] getQuestionIds() {
        // Fills the ids from the prefetcher on first use when they were not set directly.
        if (questionIds == null) {
            questionIds = solutionPrefetcher == null ? null : solutionPrefetcher.getAllId();
        }
        return questionIds;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds three actions to the superclass's config: dialog cancel, dialog button click and
        // collect updates.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, SolutionActivity.LoadingSolutionDialog.class)) {
                cancelRequests();
                finish();
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            if (broadcast.match(this, MediaPlayNoWifiWarningDilag.class)) {
                mediaPlayWarningTipShowed = true;
                Fragment f = adapter.getCurrentPage(viewPager);
                if (f instanceof UniSolutionFragment) {
                    ((UniSolutionFragment) f).doPlayMedia();
                }
            }
        } else if (intent.getAction().equals("update.collect")) {
            renderSolutionBar();
        }

        // Every broadcast also reaches the superclass, whether or not it matched here.
        super.onBroadcast(intent);
    }

    // 播放器逻辑
    private MediaPlayService service;

    /**
     * Set once the user accepts the non-Wi-Fi warning; after that checkMediaPlayState no longer
     * asks.
     */
    private boolean mediaPlayWarningTipShowed;

    /**
     * Set as soon as binding is requested, not when the connection arrives; onDestroy uses it to
     * decide whether to unbind.
     */
    private boolean serviceBound;

    private void bindMediaPlayService() {
        Intent intent = new Intent(getActivity(), MediaPlayService.class);
        bindService(intent, sc, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Disconnection is ignored, so the service field keeps its last value.
     */
    private ServiceConnection sc = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            L.d("MediaPlayService", "on service connected");
            MediaPlayService.MediaPlayBinder binder = (MediaPlayService.MediaPlayBinder) service;
            MediaPlayService playService = binder.getService();
            BaseSolutionActivity.this.service = playService;
            // Passing false connects the player to the current page without pausing it.
            checkMediaPlayService(false);
        }
    };

    /**
     * The dialog shown by checkMediaPlayState; it has a custom message and a positive button
     * label.
     */
    public static class MediaPlayNoWifiWarningDilag extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return "在2G/3G网络下播放音频会带来流量消耗，要播放吗？";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "播放";
        }
    }

    // 提示逻辑
    protected void showTipIfNeeded(int position) {
    }

    private ViewGroup containerTip() {
        return (ViewGroup) findViewById(R.id.container_tip);
    }

    /**
     * Creates a full-size FrameLayout with id container_tip inside container_root, but only if
     * none exists yet, so repeated tips reuse one container.
     */
    private void prepareContainerTip() {
        if (findViewById(R.id.container_tip) == null) {
            ViewGroup root = (ViewGroup) findViewById(R.id.container_root);
            FrameLayout containerTip = new FrameLayout(this);
            containerTip.setId(R.id.container_tip);
            root.addView(containerTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The simple class name is used as the tag so that the back handler can find and remove the
     * tip.
     */
    protected void showPopupTip(PopupTipFragment f) {
        prepareContainerTip();
        tipFragmentDelegate.delegate(f);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container_tip, f, PopupTipFragment.class.getSimpleName());
        // Allowing state loss lets the tip be added even after the activity's state has been
        // saved.
        ft.commitAllowingStateLoss();
    }

    private PopupTipFragment.TipFragmentDelegate tipFragmentDelegate =
            new PopupTipFragment.TipFragmentDelegate() {
                @Override
                public void onDetach() {
                }

                @Override
                public void onAttach() {
                    AnimUtils.performViewInAnimation(containerTip(), 3);
                }

                @Override
                public boolean onBackPressed() {
                    UIUtils.removeFragmentWithAnimation(PopupTipFragment.class.getSimpleName(),
                            R.anim.view_out_alpha);
                    // Removing the tip consumes the back press.
                    return true;
                }
            };

    protected class InnerAdapter extends FbFragmentPagerAdapter {

        public InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment that carries its array index as the "arrayIndex"
            // argument and the shared delegate.
            UniSolutionFragment fragment = new UniSolutionFragment();
            Bundle args = new Bundle();
            args.putInt("arrayIndex", position);
            fragment.setArguments(args);
            fragment.setDelegate(solutionFragmentDelegate);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is the prefetcher's size, so the adapter is only usable once the
            // prefetcher exists.
            return solutionPrefetcher.size();
        }
    }

    // override methods for solution activity

    protected boolean showQuestionSource() {
        return true;
    }

    protected abstract QuestionPanel.Mode getQuestionPanelMode(int arrayIndex);

    /**
     * Returns ids known without loading, or null to load them through loadData; it runs before the
     * prefetcher is built.
     */
    protected abstract int[] prepareData(Bundle savedInstanceState);

    protected abstract int[] loadData() throws RequestAbortedException, ApiException;

    protected abstract String getQuestionTitle();

    /**
     * Passed to every SolutionPrefetcher this activity creates.
     */
    protected abstract boolean isSolutionIndependentWithExercise();

    protected abstract void renderSolutionBar();

    protected abstract boolean showUserAnswer();

    protected abstract boolean showUserTime();

    protected abstract boolean showShortSource();

    /**
     * Gives the collapse state every question starts with, and the answer used while the ids are
     * still unknown.
     */
    protected abstract boolean isSolutionInitCollapse();

    protected abstract UserAnswer getUserAnswer(int arrayIndex);

    protected String getQuestionEmptyTip() {
        return getString(R.string.tip_quesitons_empty);
    }

    protected boolean isDataAllPrepared() {
        return getQuestionIds() != null;
    }

    protected Exercise getExercise() {
        return null;
    }

    protected abstract String getStatPage();

    /**
     * When false, getSolution overwrites each solution's user answer with getUserAnswer.
     */
    protected boolean isUserAnswerReliable() {
        return false;
    }

    protected abstract int getTotalQuestionIndexCount();

    /**
     * Keyed by question id, not array index, so repeated ids share one collapse entry.
     */
    protected Map<Integer, Boolean> solutionCollapseStatus;

    private void setSolutionCollapse(int arrayIndex, boolean collapse) {
        Map<Integer, Boolean> map = getSolutionCollapseStatus();
        if (map != null) {
            // Updates are dropped while no ids are known.
            map.put(getQuestionId(arrayIndex), collapse);
        }
    }

    private boolean isSolutionCollapse(int arrayIndex) {
        Map<Integer, Boolean> map = getSolutionCollapseStatus();
        if (map == null) {
            // Before the ids are known, every question reports the initial collapse default.
            return isSolutionInitCollapse();
        }
        Boolean b = map.get(getQuestionId(arrayIndex));
        // An id missing from the map counts as expanded.
        return b != null && b.booleanValue();
    }

    /**
     * Built once the ids exist, with every id starting at isSolutionInitCollapse. For example, ids
     * {5, 9} with an initial value of true give {5: true, 9: true}; expanding page 1 then sets 9
     * to false.
     */
    private Map<Integer, Boolean> getSolutionCollapseStatus() {
        if (solutionCollapseStatus == null) {
            if (getQuestionIds() == null) {
                return null;
            }
            boolean b = isSolutionInitCollapse();
            int[] ids = getQuestionIds();
            solutionCollapseStatus = new HashMap<Integer, Boolean>();
            for (int i = 0; i < ids.length; ++i) {
                solutionCollapseStatus.put(ids[i], b);
            }
        }
        return solutionCollapseStatus;
    }

    public void applyTheme() {
        // Applies the theme's window background colour to the pager; onCreate calls this only when
        // isThemeEnable is true.
        getThemePlugin().applyBackgroundColor(viewPager, R.color.bg_window);
    }

}
