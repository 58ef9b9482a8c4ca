/*
 * An abstract activity that pages through the solutions of a list of questions, one fragment per
 * question, in a ViewPager. The question ids come either from state saved in StateCache under the
 * previous instance's hash code, or from a background loader that resolves the token. The loader
 * then fetches episode maps in batches and finally calls setupPager, which builds the adapter and
 * shows page 0. Every page fragment reads its data through solutionListener, which combines
 * solutionData, episodeMaps, the per-question collapse map and the subclass hooks. Page changes go
 * through refreshPage, which resets text selection and queues a prefetch for the new position.
 */
package com.vallenix.android.uni.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.synchronize.QuestionCollectSyncer;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.PopupTipFragment;
import com.vallenix.android.uni.fragment.SolutionWritingFragment;
import com.vallenix.android.uni.fragment.UniSolutionFragment;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.ui.UniUbbView;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseFragmentAdapter;
import unnamed.CollectionUtils;
import unnamed.CourseManager;
import unnamed.DataSource;
import unnamed.LoaderCallback;
import unnamed.GuideTipHelper;
import unnamed.ListEpisodeApi;
import unnamed.Logger;
import unnamed.MarkManager;
import unnamed.QuestionTypeUtils;
import unnamed.SolutionRequest;
import unnamed.StateCache;
import unnamed.ToastUtils;
import unnamed.UbbPopupManager;
import unnamed.UserSession;
import com.vallenix.android.uni.util.ActivityUtils;

/**
 * Subclasses decide where ids come from (bundle or token), plus the title, page type, modes, index
 * mode, user answers and the default collapse state; the rest of the flow is shared here.
 */
public abstract class BaseSolutionActivity extends BaseCourseActivity {

    /**
     * Overwritten in onCreate from the intent extra "token" and handed to loadIdsByToken on the
     * loader's background thread.
     */
    @RequestParam
    private String token;

    /**
     * Key under which MarkManager stores marks and the saved question-id list for progress.
     */
    @PathVariable
    protected String coursePrefix = CourseManager.getInstance().getCoursePrefix();
    /**
     * Only read in onDestroy, where the note cache for this exercise is cleared.
     */
    @PathVariable
    protected int exerciseId = 0;

    /**
     * Collect state is checked for the current ids both in setupPager and on every onResume.
     */
    private QuestionCollectSyncer collectLoader = new QuestionCollectSyncer();

    @ViewId(R.id.viewPager)
    protected FbViewPager viewPager;

    private HashMap<String, Boolean> stringFlags = new HashMap<String, Boolean>();

    /**
     * Source of questions, ids and the pager's page count; null until onCreate or the loader
     * builds it.
     */
    protected SolutionRequest solutionData;
    /**
     * Kept in step with solutionData; getQuestionIds2 fills it lazily from solutionData when it is
     * still null.
     */
    protected int[] questionIds;
    /**
     * Parallel to questionIds: entry i holds the episodes of questionIds[i], or null when none
     * were returned for it.
     */
    protected Map<Integer, Episode>[] episodeMaps;
    /**
     * Per-position type flags read by the adapter; while null, every page becomes a
     * UniSolutionFragment.
     */
    protected int[] writingFlags;
    /**
     * Collapse state keyed by question id, not by position; getStateMap builds it on first use.
     */
    protected Map<Integer, Boolean> questionStates;
    /**
     * The position selected before the latest page change, used to pause that page's video and
     * tell its fragment it was hidden.
     */
    protected int currentPage;
    /**
     * Null until setupPager runs, so the page listener only finds fragments once loading has
     * finished.
     */
    private QuestionPagerAdapter2 pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.token = getIntent().getStringExtra("token");
        int userId = UserSession.getInstance().getUserId();
        // The subclass parses ids from the bundle first; a restored StateCache entry may replace
        // them below.
        this.questionIds = getQuestionIdsFromBundle(savedInstanceState);
        // The bundle only carries the previous instance's hash code; the solution data and
        // episodes themselves sit in StateCache under that key, written by onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("page.bundle.hashcode")) {
            int hashCode = savedInstanceState.getInt("page.bundle.hashcode");
            StateCache.Entry cache = StateCache.getInstance().obtain(hashCode, true);
            Logger.debug(this, "on create");
            // Created with an empty id array so that restore supplies the ids, which are then
            // taken from the restored data rather than from the bundle.
            solutionData = createSolutionData(userId, getCourseId(), new int[0]);
            solutionData.restore(cache, QuestionWithSolution[].class);
            questionIds = solutionData.getQuestionIds();
            // A Gson TypeToken keeps the generic element type that erasure would lose; the list is
            // then copied into an array to match episodeMaps.
            List<Map<Integer, Episode>> eps = (List<Map<Integer, Episode>>) cache.get("solution_episode",
                    new TypeToken<List<Map<Integer, Episode>>>() {
                    }.getType());
            if (eps != null) {
                episodeMaps = eps.toArray(new HashMap[0]);
            }
            // The entry is dropped once read, so the cache does not keep it after it has been
            // restored.
            StateCache.getInstance().remove(hashCode);
        }
        // On a fresh start the data is built from the bundle ids; when neither path yields ids,
        // the loader creates it after resolving the token.
        if (solutionData == null && questionIds != null) {
            solutionData = createSolutionData(userId, getCourseId(), questionIds);
        }

        viewPager.setBackgroundResource(R.color.bg_para);
        // When the position really changes, the old page's video is paused and the fragments are
        // told they were hidden or shown; refreshPage runs in either case.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int lastPage = currentPage;
                currentPage = position;
                if (lastPage != currentPage) {
                    VipVideoView vipVideoView = VipVideoView.Manager.getInstance().getVideo(lastPage);
                    if (vipVideoView != null) {
                        vipVideoView.pause();
                    }
                    Fragment fragment = pagerAdapter.findFragment(viewPager, lastPage);
                    if (fragment instanceof BaseQuestionFragment) {
                        ((BaseQuestionFragment) fragment).onPageHidden();
                    }
                    fragment = pagerAdapter.findFragment(viewPager, currentPage);
                    if (fragment instanceof BaseQuestionFragment) {
                        ((BaseQuestionFragment) fragment).onPageShown();
                    }
                }

                currentPage = position;
                refreshPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Started last, so the page listener is already attached before setupPager gives the pager
        // its adapter.
        loadSolutions(savedInstanceState);
    }

    private void loadSolutions(Bundle savedInstanceState) {
        // Loader id 8 must match the destroyLoader call in onLoadFinished; getCached offers ids
        // already held, and loadInBackground resolves the token.
        getSupportLoaderManager().initLoader(8, savedInstanceState,
                new LoaderCallback<int[]>() {
                    @Override
                    public int[] getCached() {
                        return getCachedIds();
                    }

                    @Override
                    public int[] loadInBackground() throws Exception {
                        return loadQuestionIds();
                    }

                    // A null or empty result shows the empty hint, finishes the activity and is
                    // returned as is; otherwise the data source is ensured, given its source type,
                    // progress is recorded and episodes are fetched before the ids are returned.
                    protected int[] loadQuestionIds() throws Exception {
                        int[] questionIds = loadIdsByToken(token);
                        if (questionIds == null || questionIds.length == 0) {
                            ToastUtils.show(getEmptyMessage());
                            finish();
                            return questionIds;
                        }
                        if (solutionData == null) {
                            solutionData = createSolutionData(UserSession.getInstance().getUserId(), getCourseId(), questionIds);
                        }
                        solutionData.setSourceType(getSourceType());

                        // shouldRecordProgress is false only when the intent's "from" extra equals
                        // 21.
                        if (shouldRecordProgress()) {
                            MarkManager.getInstance().saveQuestionIds(coursePrefix, getQuestionIds2());
                        }
                        loadEpisodes(questionIds);
                        return questionIds;
                    }

                    // Batches run over [start, start+50), clipped at the end. For 120 ids they are
                    // [0,50), [50,100) and [100,120); after the third, end is 150 ≥ 120 and the
                    // loop stops. A batch that throws is printed and skipped, leaving null entries
                    // for its questions.
                    private void loadEpisodes(int[] questionIds) {
                        episodeMaps = new Map[questionIds.length];
                        Map<Integer, Map<Integer, Episode>> episodeMap = new HashMap<Integer, Map<Integer, Episode>>();
                        int start = 0;
                        // 每次最多请求50道题
                        while (true) {
                            int end = start + 50;
                            int[] subQuestionIds = Arrays.copyOfRange(questionIds, start, end > questionIds.length ? questionIds.length : end);
                            try {
                                Map<Integer, Map<Integer, Episode>> episodeResult = new ListEpisodeApi(
                                        FbAppConfig.getInstance().getAppCode(), getCourseId(), subQuestionIds).syncCall(null);
                                episodeMap.putAll(episodeResult);
                            } catch (ApiException e) {
                                e.printStackTrace();
                            } catch (RequestAbortedException e) {
                                e.printStackTrace();
                            }
                            if (end >= questionIds.length) {
                                episodeMaps = toEpisodeArray(questionIds, episodeMap);
                                return;
                            }
                            start = end;
                        }
                    }

                    // Converts the id-keyed result into an array by position; when nothing came
                    // back at all, every entry is null.
                    private Map[] toEpisodeArray(int[] questionIds, Map<Integer, Map<Integer, Episode>> episodeMap) {
                        Map[] episodeArray = new Map[questionIds.length];
                        if (episodeMap == null || episodeMap.size() == 0) {
                            return episodeArray;
                        }
                        for (int i = 0; i < questionIds.length; i++) {
                            if (episodeMap.containsKey(questionIds[i])) {
                                episodeArray[i] = episodeMap.get(questionIds[i]);
                            }
                        }
                        return episodeArray;
                    }

                    @Override
                    public void onLoaded(int[] questionIds) {
                        BaseSolutionActivity.this.questionIds = questionIds;
                    }

                    @Override
                    public Class<? extends FbDialogFragment> getLoadingDialogClass() {
                        return SolutionActivity.LoadingSolutionDialog.class;
                    }

                    @Override
                    public DialogManager getDialogManager() {
                        return BaseSolutionActivity.this.getDialogManager();
                    }

                    // hasCachedData needs both ids and episode maps, so an instance restored with
                    // episodes does not fetch them again.
                    protected int[] getCachedIds() {
                        // data已经有了，直接使用
                        return hasCachedData() ? getQuestionIds2() : null;
                    }

                    @Override
                    public void onLoadFinished() {
                        getSupportLoaderManager().destroyLoader(8);
                        setupPager();
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(this, "on save instance state");

        outState.putInt("page.bundle.hashcode", hashCode());
        StateCache.Entry cache = StateCache.getInstance().obtain(hashCode());
        if (solutionData != null) {
            solutionData.save(cache);
        }
        if (episodeMaps != null) {
            cache.put("solution_episode", episodeMaps);
        }
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);
        Logger.debug(this, "on restore fragment state");

        if (fragment instanceof UniSolutionFragment) {
            ((UniSolutionFragment) fragment).setCallback(solutionListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            mContextDelegate.sendLocalBroadcast(new BroadcastIntent("update.collect"));
            boolean state = data.getBooleanExtra("state", false);
            ToastUtils.show(getActivity(), state ? getString(R.string.user_collect_success)
                    : getString(R.string.user_collect_remove_note));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            // The note editor kept the note it saved: the open pages show it again.
            mContextDelegate.sendLocalBroadcast(new com.vallenix.android.servant.broadcast.intent.UpdateNoteIntent());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!CollectionUtils.isEmpty(getQuestionIds2())) {
            collectLoader.checkSync(getCourseId(), getQuestionIds2(), mContextDelegate);
        }
        UbbSelectorPair.getInstance(this).setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        UbbSelectorPair.getInstance(getActivity()).clearSelection();
        UbbPopupManager.getInstance().dismiss();
        UbbSelectorPair.getInstance(this).setEnabled(false);
        UbbSelectorPair.getInstance(this).clearSelection();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * What the notes source keeps of the exercise is dropped on the delegate's thread. Video and
     * audio players are released on every destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                getNoteManager().clearCache(exerciseId);
            }
        });
        VipVideoView.Manager.getInstance().releaseAll();
        FbAudioView.PlayerManager.getInstance().setCurrentUrl(null);
    }

    /**
     * Override point; it reads writingFlags at the moment setupPager runs.
     */
    protected QuestionPagerAdapter2 createPagerAdapter() {
        return new QuestionPagerAdapter2(this.writingFlags);
    }

    /**
     * Override point for another SolutionRequest; the second argument receives the course id from
     * every caller here.
     */
    protected SolutionRequest createSolutionData(int userId, int keId, int[] questionIds) {
        return new SolutionRequest(userId, keId, questionIds);
    }

    /**
     * Without solutionData getQuestionId yields 0, and that is the id looked up.
     */
    protected boolean isMarked(int index) {
        int questionId = getQuestionId(index);
        return MarkManager.getInstance().isMarked(coursePrefix, questionId);
    }

    /**
     * Acts on the pager's current item rather than on currentPage.
     */
    protected void setMarked(boolean mark) {
        int questionId = getQuestionId(viewPager.getCurrentItem());

        if (mark) {
            MarkManager.getInstance().mark(coursePrefix, questionId);
        } else {
            MarkManager.getInstance().unmark(coursePrefix, questionId);
        }
    }

    /**
     * Returns 0 while no data source exists.
     */
    protected int getQuestionId(int index) {
        return solutionData == null ? 0 : solutionData.getQuestionId(index);
    }

    protected int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * True when there is no intent or when the "from" extra is anything other than 21, including
     * when it is absent (-1).
     */
    protected boolean shouldRecordProgress() {
        return getIntent() == null || getIntent().getIntExtra("from", -1) != 21;
    }

    /**
     * Uses the same condition as shouldRecordProgress.
     */
    protected boolean shouldLoadNotes() {
        return getIntent() == null || getIntent().getIntExtra("from", -1) != 21;
    }

    protected DataSource getNoteManager() {
        return DataSource.getInstance();
    }

    /**
     * With no ids, the pager is left without an adapter. Otherwise it records progress, checks
     * collect and note sync, attaches the adapter and touch handling, and ends with
     * refreshPage(0), since onPageSelected does not fire for the first page.
     */
    protected void setupPager() {
        if (CollectionUtils.isEmpty(getQuestionIds2())) {
            return;
        }

        if (shouldRecordProgress()) {
            MarkManager.getInstance().saveQuestionIds(coursePrefix, getQuestionIds2());
        }

        if (shouldLoadCollect()) {
            collectLoader.checkSync(getCourseId(), getQuestionIds2(), mContextDelegate);
        }
        // Starts the note sync for these ids.
        if (shouldLoadNotes()) {
            // into the uni notes the pages read (DataSource.getNote)
            com.vallenix.android.uni.logic.QuestionLogic.getInstance().syncNote(getCourseId(), getQuestionIds2(), mContextDelegate);
        }

        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Selection is disabled while dragging and re-enabled on release, which also dismisses the
        // popup; returning false leaves the touch to the pager for swiping.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        UbbSelectorPair.getInstance(getActivity()).setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        UbbSelectorPair.getInstance(getActivity()).setEnabled(true);
                        UbbPopupManager.getInstance().dismiss();
                        break;
                }
                return false;
            }
        });

        refreshPage(0);
    }

    /**
     * Runs the subclass hooks, resets selection and popup, and binds a highlight listener to this
     * position. The prefetch is posted so it runs after the current pass, and any Throwable it
     * raises is logged rather than rethrown.
     */
    protected void refreshPage(final int position) {
        onPageEntered(position);
        refreshQuestionData();
        UbbSelectorPair.getInstance(getActivity()).clearSelection();
        UbbPopupManager.getInstance().setCurrentView((UniUbbView) null);
        UbbSelectorPair.getInstance(getActivity()).setListener(new UbbSelectorPair.HighlightListener() {
            @Override
            public void onHighlightAdded(String selection, HighlightAreas highlightAreas) {
                // A missing note, or one with id -1, opens the editor for a new note on this
                // question; otherwise the existing note is edited with the selected text.
                int questionId = solutionListener.getQuestionId(position);
                Note note = DataSource.getInstance().getNote(getCourseId(), questionId);
                if (note == null || note.getId() == -1) {
                    ActivityUtils.toNoteEdit(getActivity(), getCourseId(), questionId, selection);
                } else {
                    ActivityUtils.toNoteEdit(getActivity(), getCourseId(), note, selection);
                }
            }

            @Override
            public void onHighlightChanged(HighlightAreas highlightAreas) {

            }
        });
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    solutionData.prefetch(position);
                } catch (Throwable throwable) {
                    Logger.error(this, throwable);
                }
            }
        });
    }

    /**
     * May still return null before the loader or a restore has supplied ids.
     */
    protected int[] getQuestionIds2() {
        if (questionIds == null) {
            questionIds = solutionData == null ? null : solutionData.getQuestionIds();
        }
        return questionIds;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("DIALOG_CANCELED", this)
                .register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            if (new DialogCancelIntent(intent).isFrom(this,
                    SolutionActivity.LoadingSolutionDialog.class)) {
                mContextDelegate.cancelRequests();
                finish();
            }
        } else if (intent.getAction().equals("update.collect")) {
            refreshQuestionData();
        }
        super.onBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        VipVideoView videoView = VipVideoView.Manager.getInstance().getCurrentView();
        if (videoView != null && videoView.isFullScreen()) {
            videoView.exitFullScreen();
            return;
        }
        UbbSelectorPair.getInstance(getActivity()).clearSelection();
        super.onBackPressed();
    }

    /**
     * 弹出提示所在的容器
     */
    private ViewGroup getContainerView() {
        return (ViewGroup) findViewById(R.id.container);
    }

    @Override
    public boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Has no effect while ids are unknown.
     */
    private void setQuestionState(int position, boolean chosen) {
        Map<Integer, Boolean> stateMap = getStateMap();
        if (stateMap != null) {
            stateMap.put(getQuestionId(position), chosen);
        }
    }

    /**
     * Before ids exist this returns the default. For an id missing from the map the Boolean is
     * null, so the result is false, meaning not collapsed.
     */
    private boolean getQuestionState(int position) {
        Map<Integer, Boolean> stateMap = getStateMap();
        if (stateMap == null) {
            return isCollapsedByDefault();
        }
        Boolean state = stateMap.get(getQuestionId(position));
        return state != null && state;
    }

    /**
     * Built once and seeded with the default for every id then known, for example {101: true, 102:
     * true} when collapsed is the default; later id changes do not rebuild it.
     */
    private Map<Integer, Boolean> getStateMap() {
        if (this.questionStates == null) {
            if (getQuestionIds2() == null) {
                return null;
            }
            boolean state = isCollapsedByDefault();
            int[] questionIds = getQuestionIds2();
            this.questionStates = new HashMap<Integer, Boolean>();
            for (int i = 0; i < questionIds.length; i++) {
                this.questionStates.put(questionIds[i], state);
            }
        }
        return this.questionStates;
    }

    protected String getEmptyMessage() {
        return getString(R.string.empty_question_hint);
    }

    /**
     * True only when both ids and episode maps are present.
     */
    protected boolean hasCachedData() {
        return getQuestionIds2() != null && episodeMaps != null;
    }

    protected int getSourceType() {
        return 0;
    }

    protected boolean isAnalysisVisible() {
        return true;
    }

    protected boolean hasOwnUserAnswer() {
        return false;
    }

    protected abstract boolean isCollapsedByDefault();

    protected abstract void refreshQuestionData();

    protected abstract String getTitleText();

    protected abstract int getPageType();

    protected abstract boolean isSimpleMode();

    protected abstract boolean isPreviewMode();

    /**
     * Called by getQuestion after the user answer and episodes are set; its return value is not
     * used there, so changes must be made on the passed object.
     */
    protected QuestionWithSolution processSolution(int position, QuestionWithSolution question) {
        return question;
    }

    protected void onAnswerChanged(int position, UserAnswer userAnswer, boolean changeInputType) {
    }

    protected void putExtraArgs(Bundle extra) {
    }

    /**
     * Called from the loader's background thread; null or an empty array leads to the empty hint
     * and finish.
     */
    protected abstract int[] loadIdsByToken(String token) throws RequestAbortedException, ApiException;

    /**
     * Receives savedInstanceState, which is null on a first start.
     */
    protected abstract int[] getQuestionIdsFromBundle(Bundle bundle);

    protected boolean isPageLocked(int position) {
        return false;
    }

    protected int getQuestionIndex(int position) {
        return position;
    }

    protected boolean isPageSkipped(int position) {
        return false;
    }

    protected void onPageEntered(int position) {
    }

    protected abstract QuestionIndexView.Mode getIndexMode(int position);

    protected abstract UserAnswer getUserAnswer(int position);

    protected boolean shouldLoadCollect() {
        return true;
    }

    /** The exercise whose solutions these are, when the screen has one. */
    protected Exercise getExercise() {
        return null;
    }

    private SparseArray<int[]> selectionRanges;
    /**
     * The single bridge that every page fragment uses to read questions and state and to report
     * changes back.
     */
    private UniSolutionFragment.Callback solutionListener = new UniSolutionFragment.Callback() {
        // Shared array returned for any position with no saved selection.
        private final int[] defaultRange = new int[]{0, 0};

        @Override
        public boolean isExpanded(int position) {
            return !isCollapsed(position);
        }

        @Override
        public void prefetch(int position) {
            if (solutionData != null) {
                solutionData.prefetch(position);
            }
        }

        // Each call fills the question again: the user answer unless the subclass keeps its own,
        // the episodes for this position when loaded, then processSolution.
        @Override
        public QuestionWithSolution getQuestion(int position) {
            if (solutionData == null) {
                return null;
            }
            QuestionWithSolution question = solutionData.get(position);
            if (question != null) {
                if (!BaseSolutionActivity.this.hasOwnUserAnswer()) {
                    question.setUserAnswer(getUserAnswer(position));
                }
                if (episodeMaps != null) {
                    question.setEpisodeMap(episodeMaps[position]);
                }

                processSolution(position, question);
            }

            return question;
        }

        @Override
        public int getQuestionId(int position) {
            return solutionData.getQuestionId(position);
        }

        @Override
        public boolean isPageLocked(int position) {
            return BaseSolutionActivity.this.isPageLocked(position);
        }

        @Override
        public QuestionIndexView.Mode getIndexMode(int position) {
            return BaseSolutionActivity.this.getIndexMode(position);
        }

        @Override
        public String getTitleText() {
            return BaseSolutionActivity.this.getTitleText();
        }

        @Override
        public int getPageType() {
            return BaseSolutionActivity.this.getPageType();
        }

        @Override
        public boolean isPreviewMode() {
            return BaseSolutionActivity.this.isPreviewMode();
        }

        @Override
        public boolean isCollapsed(int position) {
            return getQuestionState(position);
        }

        @Override
        public int getQuestionIndex(int position) {
            return BaseSolutionActivity.this.getQuestionIndex(position);
        }

        // Only a true value changes state, marking the question not collapsed; a false value
        // leaves the stored state as it is.
        @Override
        public void onExpandChanged(int position, boolean chosen) {
            if (chosen) {
                setQuestionState(position, false);
            }
        }

        @Override
        public boolean isSimpleMode() {
            return BaseSolutionActivity.this.isSimpleMode();
        }

        @Override
        public boolean shouldLoadNotes() {
            return BaseSolutionActivity.this.shouldLoadNotes();
        }

        @Override
        public boolean isAnalysisVisible() {
            return BaseSolutionActivity.this.isAnalysisVisible();
        }

        public UserAnswer getUserAnswer(int position) {
            return BaseSolutionActivity.this.getUserAnswer(position);
        }

        @Override
        public int[] getSelectionRange(int position) {
            if (selectionRanges == null) {
                return defaultRange;
            }
            return selectionRanges.get(position, defaultRange);
        }

        @Override
        public void saveSelectionRange(int position, int start, int end) {
            if (selectionRanges == null) {
                selectionRanges = new SparseArray<int[]>();
            }
            selectionRanges.put(position, new int[]{start, end});
        }

        @Override
        public boolean isPageSkipped(int position) {
            return BaseSolutionActivity.this.isPageSkipped(position);
        }

        @Override
        public void onAnswerChanged(int position, UserAnswer userAnswer, boolean answerViewChanged) {
            BaseSolutionActivity.this.onAnswerChanged(position, userAnswer, answerViewChanged);
        }

        @Override
        public Exercise getExercise() {
            return BaseSolutionActivity.this.getExercise();
        }

        @Override
        public int[] getQuestionIds() {
            return getQuestionIds2();
        }
    };

    private PopupTipFragment.Listener popupListener = new PopupTipFragment.Listener() {

        @Override
        public void onShow() {
            GuideTipHelper.show(getContainerView(), 3);
        }

        @Override
        public boolean onBackPressed2() {
            Fragment tip = getSupportFragmentManager().findFragmentByTag(PopupTipFragment.class.getSimpleName());
            if (tip != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.tip_center_out)
                        .remove(tip).commitAllowingStateLoss();
            }
            return true;
        }

        @Override
        public void onHide() {
        }
    };

    /**
     * Page fragments are created by position; each receives questionId and arrayIndex arguments,
     * any subclass extras and the shared callback.
     */
    public class QuestionPagerAdapter2 extends BaseFragmentAdapter {
        int[] writingFlags;

        public QuestionPagerAdapter2(int[] writingFlags) {
            super(getSupportFragmentManager());
            this.writingFlags = writingFlags;
        }

        @Override
        public Fragment createFragment(int position) {
            BaseQuestionFragment fragment;
            // When writingFlags is null the condition is false, so the page is a
            // UniSolutionFragment; otherwise the flag at this position picks
            // SolutionWritingFragment for writing questions.
            if (writingFlags != null ? QuestionTypeUtils.isWriting(writingFlags[position]) : false) {
                fragment = new SolutionWritingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("questionId", questionIds[position]);
                bundle.putInt("arrayIndex", position);
                putExtraArgs(bundle);
                fragment.setArguments(bundle);
                ((SolutionWritingFragment) fragment).setCallback(solutionListener);
            } else {
                fragment = new UniSolutionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("questionId", questionIds[position]);
                bundle.putInt("arrayIndex", position);
                putExtraArgs(bundle);
                fragment.setArguments(bundle);
                ((UniSolutionFragment) fragment).setCallback(solutionListener);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return solutionData.size();
        }
    }
}
