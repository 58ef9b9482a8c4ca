/*
 * Serves per-course question data (question metadata, collect status, notes, exercises, reports,
 * question types, paper lists, labels, paper counts, user reports, questions and solutions) from
 * three layers: the in-memory store, the database store and server API calls. Most getters try
 * local storage first and, when nothing is found, fall back to a blocking syncCall whose result is
 * written back to the database. The sync and collect methods instead start callback-driven API
 * calls whose handlers update the stores and then send local broadcasts so screens re-read the
 * data. The class is a lazily created singleton. Its last section keeps the servant.data.*
 * exercise, report and solution types only in concurrent maps that live as long as that single
 * instance.
 */
package com.vallenix.android.servant.logic;


import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.paper.ListLabelApi;
import com.vallenix.android.servant.api.portal.GetSimpleUserReportApi;
import com.vallenix.android.servant.api.question.CollectQuestionApi;
import com.vallenix.android.servant.api.question.GetExerciseApi;
import com.vallenix.android.servant.api.question.ListCollectQuestionIdsApi;
import com.vallenix.android.servant.api.question.ListQuestionMetaApi;
import com.vallenix.android.servant.api.question.UnCollectQuestionApi;
import com.vallenix.android.servant.api.question.note.ListNoteApi;
import com.vallenix.android.servant.api.question.solution.GetExerciseQuestionTypeApi;
import com.vallenix.android.servant.api.question.solution.GetExerciseReportApi;
import com.vallenix.android.servant.broadcast.intent.UpdateCollectIntent;
import com.vallenix.android.servant.broadcast.intent.UpdateNoteIntent;
import com.vallenix.android.servant.data.Collect;
import com.vallenix.android.servant.data.list.ExerciseHistory;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.servant.data.paper.PaperCount;
import com.vallenix.android.servant.data.protal.SimpleUserReport;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.data.question.solution.QuestionMeta;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class QuestionLogic extends BaseLogic {

    /**
     * The only instance; stays null until getInstance first runs.
     */
    private static QuestionLogic me;

    /**
     * Private so that instances come only through getInstance.
     */
    private QuestionLogic() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check, made under
     * the class lock, makes a second thread that raced past the outer check reuse the instance the
     * first thread created.
     */
    public static QuestionLogic getInstance() {
        if (me == null) {
            synchronized (QuestionLogic.class) {
                if (me == null) {
                    me = new QuestionLogic();
                }
            }
        }
        return me;
    }

    /**
     * Skips the server round trip when there are no ids to ask about.
     */
    public void syncQuestionMeta(final int courseId, final int[] ids,
                                 final FbContextDelegate contextDelegate) {
        if (!CollectionUtils.isEmpty(ids)) {
            syncQuestionMetaFromServer(courseId, ids, contextDelegate);
        }
    }

    private void syncQuestionMetaFromServer(final int courseId, final int[] ids,
                                            final FbContextDelegate contextDelegate) {
        // call(null) delivers the outcome through the overridden callbacks. On success every
        // returned meta goes into the memory store under its own id, the broadcast tells listeners
        // to re-read, and only then is the whole cache written to persistence.
        new ListQuestionMetaApi(courseId, ids) {
            @Override
            protected void onSuccess(List<QuestionMeta> metas) {
                for (QuestionMeta meta : metas) {
                    saveQuestionMeta(courseId, meta);
                }
                contextDelegate.sendLocalBroadcast("update.question.meta");
                // The persistence dump runs on a separate thread so the callback does not wait for
                // the write.
                new Thread() {
                    @Override
                    public void run() {
                        dumpQuestionMeta();
                    }
                }.start();
            }

            @Override
            protected void onFailed(ApiException e) {
                // A failure is only logged: the cache is unchanged and no broadcast is sent.
                L.e(this, e);
            }
        }.call(null);
    }

    public void syncCollects(final int courseId, final int[] ids,
                             final FbContextDelegate contextDelegate) {
        if (!CollectionUtils.isEmpty(ids)) {
            syncCollectsFromServer(courseId, ids, contextDelegate);
        }
    }


    /**
     * The server answers with the subset of questionIds that are collected, and every requested id
     * becomes a Collect. For example, questionIds {5, 7, 9} with a reply of [7] gives 5:false,
     * 7:true, 9:false. These are stored and broadcast only if they differ from what is held
     * locally.
     */
    private void syncCollectsFromServer(final int courseId, final int[] questionIds,
                                        final FbContextDelegate contextDelegate) {
        new ListCollectQuestionIdsApi(courseId, questionIds) {
            @Override
            protected void afterDecode(List<Integer> ids) {
                super.afterDecode(ids);
                // A set makes each membership test below a hash lookup instead of a scan of the
                // reply list.
                Set<Integer> questionIdSet = new HashSet<Integer>();
                questionIdSet.addAll(ids);
                Collect[] collects = new Collect[questionIds.length];
                for (int i = 0; i < questionIds.length; i++) {
                    collects[i] = new Collect(questionIds[i],
                            questionIdSet.contains(questionIds[i]));
                }
                // Both arrays follow the order of questionIds, so index i refers to the same
                // question in each; null here means local storage could not answer for every id.
                Collect[] localCollects = getCollectsFromLocal(courseId, questionIds);
                boolean isDataChanged = false;
                if (localCollects != null) {
                    for (int i = 0; i < questionIds.length; i++) {
                        // A missing local entry counts as a change, as does any differing flag;
                        // the first difference is enough to decide.
                        if (localCollects[i] == null ||
                                collects[i].isCollect() != localCollects[i].isCollect()) {
                            isDataChanged = true;
                            break;
                        }
                    }
                } else {
                    // Nothing usable locally, so the server's answer is written in full.
                    isDataChanged = true;
                }
                if (isDataChanged) {
                    saveCollectStatus(courseId, collects);
                    // The broadcast is passed to UniRuntime.postRunnable rather than sent directly
                    // from afterDecode.
                    UniRuntime.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            contextDelegate.sendLocalBroadcast(new UpdateCollectIntent());
                        }
                    });
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                // On failure the local collect state stays as it was and nothing is broadcast.
                L.e(this, e);
            }
        }.call(null);
    }

    //内存未全部命中时查db，db有一个未命中即都不返回
    public Collect[] getCollectsFromLocal(int courseId, int[] ids) {
        // Each slot of the result matches ids by index, and the array is returned only when every
        // slot ends up filled.
        boolean allCached = true;
        List<FbMemStore.CacheResult<Collect>> cacheResults =
                getMemStore().getCollectResult(courseId, ids);
        Collect[] collects = new Collect[ids.length];
        // A memory answer whose length differs from ids cannot be matched by index, so it is
        // treated as a miss.
        if (cacheResults.size() == ids.length) {
            for (int i = 0; i < cacheResults.size(); i++) {
                FbMemStore.CacheResult<Collect> cacheResult = cacheResults.get(i);
                collects[i] = cacheResult.data;
                // The slot is set before the check, and the loop stops at the first miss, so the
                // remaining slots stay null until the database pass fills them.
                if (!cacheResult.hit || cacheResult.data == null) {
                    allCached = false;
                    break;
                }
            }
        } else {
            allCached = false;
        }
        // The database is queried for all ids, but only slots still null are taken from it and
        // copied into memory. Example: ids {1, 2, 3} with memory holding only 1 and the database
        // returning [c1, c2, null]: slot 2 is filled and cached, slot 3 stays missing, and the
        // method returns null, although c2 stays cached for the next call.
        if (!allCached) {
            allCached = true;
            Collect[] dbCollects =
                    getDbStore().getCollectTable().get(getCurrentUserId(), courseId, ids);
            for (int i = 0; i < dbCollects.length; i++) {
                if (dbCollects[i] == null) {
                    allCached = false;
                } else if (collects[i] == null) {
                    getMemStore().saveCollect(courseId, dbCollects[i].getQuestionId(),
                            dbCollects[i]);
                    collects[i] = dbCollects[i];
                }
            }
        }
        if (allCached) {
            return collects;
        }
        return null;
    }

    /**
     * Looks in memory, then the database, and caches a database hit in memory; returns null when
     * neither has the question.
     */
    private Collect getCollectStatusFromLocal(int courseId, int questionId) {
        Collect collect;
        FbMemStore.CacheResult<Collect> cacheResult =
                getMemStore().getCollectResult(courseId, questionId);
        collect = cacheResult.data;

        if (collect == null) {
            collect = getDbStore().getCollectTable().get(getCurrentUserId(), courseId, questionId);
            if (collect != null) {
                getMemStore().saveCollect(courseId, questionId, collect);
            }
        }
        return collect;
    }

    /**
     * Updates the memory copy of each Collect, then writes the whole array to the database for the
     * current user in one call.
     */
    public void saveCollectStatus(int courseId, Collect[] collects) {
        for (Collect collect : collects) {
            getMemStore().saveCollect(courseId, collect.getQuestionId(), collect);
        }
        getDbStore().getCollectTable().set(getCurrentUserId(), courseId, collects);
    }

    /**
     * Single-question form of the batch save: memory first, then the database row for the current
     * user.
     */
    public void saveCollectStatus(int courseId, Collect collect) {
        getMemStore().saveCollect(courseId, collect.getQuestionId(), collect);
        getDbStore().getCollectTable().set(getCurrentUserId(), courseId, collect);
    }

    /**
     * A question with no stored status reads as not collected.
     */
    public boolean tryToGetCollect(int courseId, int questionId) {
        Collect collectResult = getCollectStatusFromLocal(courseId, questionId);
        if (collectResult == null) {
            return false;
        }

        return collectResult.isCollect();
    }

    /**
     * Builds the Collect for one question and saves it to both memory and the database.
     */
    public void saveQuestionCollect(int courseId, int questionId, boolean isCollect) {
        saveCollectStatus(courseId, new Collect(questionId, isCollect));
    }

    /**
     * Reads the memory store only; entries exist after a server sync or after loadQuestionMeta has
     * restored the persisted cache.
     */
    public QuestionMeta getQuestionMeta(int courseId, int questionId) {
        return getMemStore().getQuestionMeta(courseId, questionId);
    }

    /**
     * The entry is keyed by the meta's own id, and the store's boolean result is passed back
     * unchanged.
     */
    public boolean saveQuestionMeta(int courseId, QuestionMeta questionMeta) {
        return getMemStore().saveQuestionMeta(courseId, questionMeta.getId(), questionMeta);
    }

    /**
     * Counterpart of dumpQuestionMeta: restores the metadata cache from what was last persisted.
     */
    public void loadQuestionMeta() {
        getMemStore().questionMetaCache().loadFromPersistence();
    }

    /**
     * Writes the whole metadata cache out; the server sync calls this on a background thread after
     * each successful fetch.
     */
    public void dumpQuestionMeta() {
        getMemStore().questionMetaCache().dumpToPersistence();
    }

    /**
     * Asks the server only when local storage cannot supply a note for every id. With an empty id
     * array the local lookup returns an empty, non-null array, so no request is made.
     */
    public void syncNote(final int courseId, final int questionIds[],
                         final FbContextDelegate contextDelegate) {
        Note[] localNotes;
        localNotes = getNotesFromLocal(courseId, questionIds);
        if (localNotes == null) {
            syncNoteFromServer(courseId, questionIds, contextDelegate);
        }
    }

    private void syncNoteFromServer(final int courseId, final int[] questionIds,
                                    final FbContextDelegate contextDelegate) {
        if (!CollectionUtils.isEmpty(questionIds)) {
            new ListNoteApi(courseId, questionIds) {

                @Override
                protected void afterDecode(List<Note> notes) {
                    super.afterDecode(notes);
                    // Relies on the reply list matching questionIds by position: a null at
                    // position i means the server has no note for questionIds[i], so the local
                    // note is replaced by an empty one.
                    for (int i = 0; i < notes.size(); i++) {
                        if (notes.get(i) != null) {
                            saveNote(courseId, notes.get(i));
                        } else {
                            deleteNote(courseId, questionIds[i]);
                        }
                    }
                    // Sent once after the loop, whether or not any note actually changed.
                    contextDelegate.sendLocalBroadcast(new UpdateNoteIntent());
                }

            }.call(null);
        }
    }

    /**
     * Stores an empty Note for the question instead of removing the record, so later local lookups
     * find an entry for the id.
     */
    public void deleteNote(final int courseId, final int questionId) {
        Note note = Note.emptyNote(questionId);
        saveNote(courseId, note);
    }

    /**
     * 先查内存，未命中再从db读
     */
    public Note getNoteFromLocal(int courseId, int questionId) {
        Note note = getMemStore().getNote(courseId, questionId);
        if (note == null) {
            note = getDbStore().getNoteTable().get(getCurrentUserId(), courseId, questionId);
            // A database hit is copied into memory so the next lookup for the question skips the
            // database.
            if (note != null) {
                getMemStore().saveNote(courseId, note);
            }
        }
        return note;
    }

    //有一个缓存未命中都不返回
    public Note[] getNotesFromLocal(int courseId, int[] ids) {
        boolean allCached = true;
        // Slots follow ids by index; the memory loop stops at the first miss, leaving later slots
        // for the database pass.
        Note[] originalNotes = new Note[ids.length];
        for (int i = 0; i < ids.length; i++) {
            originalNotes[i] = getMemStore().getNote(courseId, ids[i]);
            if (originalNotes[i] == null) {
                allCached = false;
                break;
            }
        }
        // As with collects, the database is read for every id and fills only empty slots; one id
        // missing from both layers makes the whole result null, which makes syncNote go to the
        // server.
        if (!allCached) {
            allCached = true;
            Note[] dbNotes = getDbStore().getNoteTable().get(getCurrentUserId(), courseId, ids);
            for (int i = 0; i < dbNotes.length; i++) {
                if (dbNotes[i] == null) {
                    allCached = false;
                } else if (originalNotes[i] == null) {
                    getMemStore().saveNote(courseId, dbNotes[i]);
                    originalNotes[i] = dbNotes[i];
                }
            }
        }
        if (allCached) {
            return originalNotes;
        }
        return null;
    }

    /**
     * Writes the database first and then memory, so both layers hold the same note.
     */
    public void saveNote(int courseId, Note note) {
        getDbStore().getNoteTable().set(courseId, note);
        getMemStore().saveNote(courseId, note);
    }


    /**
     * Blocking fetch. The offset between server and device clocks is recorded: a server time of
     * 1,000,500 ms read at device time 1,000,000 ms gives a delta of 500. The fetched exercise
     * then goes through saveExercise, which may hand back the local copy instead.
     */
    public Exercise getExerciseFromServer(int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        Exercise exercise = new GetExerciseApi(courseId, exerciseId) {
        }.syncCall(null);
        // A null reply skips the clock update and passes through saveExercise unchanged as null.
        if (exercise != null) {
            CommonLogic.getInstance()
                    .setTimeDelta(exercise.getCurrentTime() - System.currentTimeMillis());
        }
        return saveExercise(courseId, exercise, true);
    }

    public Exercise saveExercise(int courseId, Exercise exercise, boolean checkUpdatedTime) {
        // An exercise without a sheet is returned as given and is not stored.
        if (exercise == null || exercise.getSheet() == null) {
            return exercise;
        }
        if (checkUpdatedTime) {
            Exercise localExercise = getExerciseFromLocal(courseId, exercise.getId());
            if (localExercise != null) {
                // The local copy wins only when it was updated strictly later and the incoming
                // version is not higher. Local (updated 200, version 3) beats incoming (updated
                // 100, version 3), but incoming version 4 would be saved. Equal update times let
                // the incoming copy through.
                if (localExercise.getUpdatedTime() > exercise.getUpdatedTime() &&
                        exercise.getVersion() <= localExercise.getVersion()) {
                    return localExercise;
                }
            }
        }
        // Stored under the course, the logged-in user and the exercise id, replacing any earlier
        // row.
        getDbStore().getExerciseTable()
                .setExercise(courseId, getMemStore().getLoginUserId(), exercise.getId(), exercise);
        return exercise;
    }

    /**
     * Local copy first; the server is asked only when there is none.
     */
    public Exercise getExercise(int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        Exercise exercise = getExerciseFromLocal(courseId, exerciseId);
        if (exercise == null) {
            exercise = getExerciseFromServer(courseId, exerciseId);
        }
        return exercise;
    }

    public Exercise getExerciseFromLocal(int courseId, int exerciseId) {
        return getDbStore().getExerciseTable()
                .getExercise(courseId, getMemStore().getLoginUserId(), exerciseId);
    }

    /**
     * A local copy that is not yet submitted is refetched. The server's copy is returned as it
     * comes, even if it is still unsubmitted.
     */
    public Exercise getSubmittedExercise(int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        Exercise exercise = getSubmittedExerciseFromLocal(courseId, exerciseId);
        if (exercise == null || !exercise.isSubmitted()) {
            exercise = getExerciseFromServer(courseId, exerciseId);
        }
        return exercise;
    }

    /**
     * Hides a local exercise that is not submitted, so callers see null both for a missing
     * exercise and for an unsubmitted one.
     */
    public Exercise getSubmittedExerciseFromLocal(int courseId, int exerciseId) {
        Exercise exercise = getExerciseFromLocal(courseId, exerciseId);
        if (exercise == null || !exercise.isSubmitted()) {
            exercise = null;
        }
        return exercise;
    }

    /**
     * An empty local type list counts as absent, so it triggers a server request.
     */
    public int[] getExerciseQuestionType(int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        int[] ret = getExerciseQuestionTypeFromLocal(courseId, exerciseId);
        if (CollectionUtils.isEmpty(ret)) {
            ret = getExerciseQuestionTypeFromServer(courseId, exerciseId);
        }
        return ret;
    }

    public int[] getExerciseQuestionTypeFromLocal(int courseId, int exerciseId) {
        int[] ret;
        ret = getDbStore().getExerciseQuestionTypeTable().get(courseId, exerciseId);
        return ret;
    }

    /**
     * Fetched on the current activity; only a non-empty result is persisted, so an empty answer is
     * asked for again on the next call.
     */
    public int[] getExerciseQuestionTypeFromServer(int courseId, int exerciseId)
            throws ApiException, RequestAbortedException {
        GetExerciseQuestionTypeApi api = new GetExerciseQuestionTypeApi(courseId, exerciseId);
        List<Integer> list = api.syncCall(
                UniRuntime.getInstance().getCurrentActivity());
        int[] ret = CollectionUtils.toIntArray(list);
        if (!CollectionUtils.isEmpty(ret)) {
            getDbStore().getExerciseQuestionTypeTable().set(courseId,
                    exerciseId, ret);
        }
        return ret;
    }

    /**
     * Local report first, then the server when none is stored.
     */
    public ExerciseReport getExerciseReport(int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        ExerciseReport report = getExerciseReportFromLocal(courseId, exerciseId);
        if (report == null) {
            report = getExerciseReportFromServer(courseId, exerciseId);
        }
        return report;
    }

    public ExerciseReport getExerciseReportFromLocal(int courseId, int exerciseId) {
        return getDbStore().getExerciseReportTable()
                .getReport(courseId, getMemStore().getLoginUserId(), exerciseId);
    }

    /**
     * A null report is returned without being stored.
     */
    public ExerciseReport getExerciseReportFromServer(int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        GetExerciseReportApi api = new GetExerciseReportApi(courseId, exerciseId);
        ExerciseReport report = api.syncCall(UniRuntime.getInstance().getCurrentActivity());
        if (report != null) {
            getDbStore().getExerciseReportTable()
                    .setReport(courseId, getMemStore().getLoginUserId(), exerciseId,
                            report);
        }
        return report;
    }

    /**
     * The key is taken from the report's own exercise id.
     */
    public void saveExerciseReport(int courseId, ExerciseReport report) {
        getDbStore().getExerciseReportTable()
                .setReport(courseId, getMemStore().getLoginUserId(), report.getExerciseId(), report);
    }

    /**
     * The success toast is shown before the request whenever the network is available. On success
     * the question is stored as collected. On failure onCollectFailed restores the not-collected
     * state and shows a failure toast. onFinish broadcasts so listeners re-read the status.
     */
    public void collectQuestion(final com.vallenix.android.common.activity.FbActivity activity, final int courseId,
                                final int questionId) {
        if (DeviceConfig.getInstance().isNetworkAvailable()) {
            UIUtils.toast(activity.getString(R.string.collect_succeeded));
        }
        new CollectQuestionApi(courseId, questionId) {
            @Override
            protected void onSuccess(Void result) {
                saveQuestionCollect(courseId, questionId, true);
            }

            @Override
            protected void onFailed(ApiException e) {
                onCollectFailed(courseId, questionId, false);
            }

            @Override
            protected void onFinish() {
                UpdateCollectIntent broadcast = new UpdateCollectIntent();
                activity.getContextDelegate().sendLocalBroadcast(broadcast);
            }
        }.call(null);
    }

    /**
     * Mirror of collectQuestion: the optimistic toast, then false stored on success, or the
     * collected state restored on failure.
     */
    public void unCollectQuestion(final com.vallenix.android.common.activity.FbActivity activity, final int courseId,
                                  final int questionId) {

        if (DeviceConfig.getInstance().isNetworkAvailable()) {
            UIUtils.toast(activity.getString(R.string.uncollect_succeeded));
        }
        new UnCollectQuestionApi(courseId, questionId) {
            @Override
            protected void onSuccess(Void result) {
                saveQuestionCollect(courseId, questionId, false);
            }

            @Override
            protected void onFailed(ApiException e) {
                onCollectFailed(courseId, questionId, true);
            }

            @Override
            protected void onFinish() {
                UpdateCollectIntent broadcast = new UpdateCollectIntent();
                activity.getContextDelegate().sendLocalBroadcast(broadcast);
            }
        }.call(null);

    }

    /**
     * isCollectedNow is the state to restore, so true means an uncollect failed. The toast is
     * posted through UniRuntime, and the restored state is written to memory and the database.
     */
    private void onCollectFailed(final int courseId, final int questionId,
                                 final boolean isCollectedNow) {
        UniRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (isCollectedNow) {
                    UIUtils.toast(R.string.uncollect_failed);
                } else {
                    UIUtils.toast(R.string.collect_failed);
                }
            }
        });
        saveQuestionCollect(courseId, questionId, isCollectedNow);
    }


    /**
     * Database only; the exercise profile is keyed by course and current user.
     */
    public ExerciseHistory getExerciseHistoryFromLocal(int courseId) {
        return getDbStore().getExerciseProfileTable().getExerciseProfile(courseId, getCurrentUserId());
    }

    /**
     * A null history is ignored, leaving any stored profile in place.
     */
    public void saveExerciseHistory(int courseId, ExerciseHistory history) {
        if (history != null) {
            getDbStore().getExerciseProfileTable().setExerciseProfile(courseId, getCurrentUserId(), history);
        }
    }


    public List<Paper> getPaperListFromLocal(int courseId, int labelId, int page) {
        return getDbStore().getPaperListTable().getLabelPaperList(courseId, getCurrentUserId(), labelId, page);
    }

    /**
     * Besides the page for this label, each paper is also stored individually, so
     * getPaperFromLocal can find it later. A null list is ignored.
     */
    public void savePaperList(int courseId, int labelId, int page, List<Paper> papers) {
        if (papers != null) {
            getDbStore().getPaperListTable().setLabelPaperList(courseId, getCurrentUserId(), labelId, page, papers);
            getDbStore().getPaperTable().setPapers(courseId, getCurrentUserId(), papers);
        }
    }

    public List<Paper> getRecPaperListFromLocal(int courseId, int page) {
        return getDbStore().getPaperListTable().getRecPaperList(courseId, getCurrentUserId(), page);
    }

    /**
     * Same double write as savePaperList, for the recommended list page.
     */
    public void saveRecPaperList(int courseId, int page, List<Paper> papers) {
        if (papers != null) {
            getDbStore().getPaperListTable().setRecPaperList(courseId, getCurrentUserId(), page, papers);
            getDbStore().getPaperTable().setPapers(courseId, getCurrentUserId(), papers);
        }
    }

    public List<Paper> getSprintPaperListFromLocal(int courseId, int sprintId, int page) {
        return getDbStore().getPaperListTable().getSprintPaperList(courseId, getCurrentUserId(), sprintId, page);
    }

    /**
     * Same double write, for the page of a sprint's paper list.
     */
    public void saveSprintPaperList(int courseId, int sprintId, int page, List<Paper> papers) {
        if (papers != null) {
            getDbStore().getPaperListTable().setSprintPaperList(courseId, getCurrentUserId(), sprintId, page, papers);
            getDbStore().getPaperTable().setPapers(courseId, getCurrentUserId(), papers);
        }
    }

    public Paper getPaperFromLocal(int courseId, int paperId) {
        return getDbStore().getPaperTable().getPaper(courseId, getCurrentUserId(), paperId);
    }

    public void savePaper(int courseId, Paper paper) {
        getDbStore().getPaperTable().setPaper(courseId, getCurrentUserId(), paper);
    }


    /**
     * Server fallback only when no label list is stored; labels are keyed by course alone, not by
     * user.
     */
    public List<Label> getLabelList(int courseId) throws ApiException, RequestAbortedException {
        List<Label> result = getLabelListFromLocal(courseId);
        if (result == null) {
            result = getLabelListFromServer(courseId);
        }
        return result;
    }

    public List<Label> getLabelListFromLocal(int courseId) {
        return getDbStore().getLabelListTable().getLabelList(courseId);
    }

    public List<Label> getLabelListFromServer(int courseId) throws RequestAbortedException, ApiException {
        // The fetched list is saved only when it is non-null, and is returned either way.
        List<Label> result = new ListLabelApi(courseId).syncCall(getCurrentActivity());
        saveLabelList(courseId, result);
        return result;
    }

    public void saveLabelList(int courseId, List<Label> result) {
        if (result != null) {
            getDbStore().getLabelListTable().setLabelList(courseId, result);
        }
    }


    /**
     * Keyed by the quiz id from UserLogic rather than by the current user id the other tables use.
     */
    public PaperCount getPaperCountFromLocal(int courseId) {
        return getDbStore().getPaperCountTable().get(UserLogic.getInstance().getUserQuizId(), courseId);
    }

    public void savePaperCount(int courseId, PaperCount paperCount) {
        if (paperCount != null) {
            getDbStore().getPaperCountTable().set(UserLogic.getInstance().getUserQuizId(), courseId, paperCount);
        }
    }


    /**
     * Local report first, then a blocking server call whose non-null result is saved.
     */
    public SimpleUserReport getUserReport(int courseId) throws ApiException, RequestAbortedException {
        SimpleUserReport result = getUserReportFromLocal(courseId);
        if (result == null) {
            result = getUserReportFromServer(courseId);
        }

        return result;
    }

    public SimpleUserReport getUserReportFromLocal(int courseId) {
        return getDbStore().getUserReportTable().getUserReport(courseId, getCurrentUserId());
    }

    public SimpleUserReport getUserReportFromServer(int courseId)
            throws RequestAbortedException, ApiException {
        SimpleUserReport result = new GetSimpleUserReportApi(courseId, getCurrentUserId())
                .syncCall(getCurrentActivity());
        saveUserReport(courseId, result);
        return result;
    }

    public void saveUserReport(int courseId, SimpleUserReport userReport) {
        if (userReport != null) {
            getDbStore().getUserReportTable().setUserReport(courseId, getCurrentUserId(), userReport);
        }
    }

    /**
     * Exercise-independent questions are found by course and id. Otherwise each question is first
     * found without the exercise id, and any question that depends on its exercise is reread under
     * exerciseId. That slot can become null when no copy is stored for this exercise. Slots for
     * ids not found stay null.
     */
    public Question[] getQuestionsFromLocal(int courseId, int exerciseId,
                                            boolean exerciseIndependent, int[] questionIds) {
        Question[] questions;
        if (exerciseIndependent) {
            questions = getDbStore().getQuestionTable().get(courseId, questionIds);
        } else {
            questions = getDbStore().getQuestionTable().getIgnoreExerciseId(courseId, questionIds);
            for (int i=0; i<questions.length; i++) {
                Question question = questions[i];
                if (question == null) {
                    continue;
                }
                if (!QuestionUtils.isExerciseIndependent(question)) {
                    questions[i] = getDbStore().getQuestionTable().get(courseId, exerciseId, question.getId());
                }
            }
        }
        return questions;
    }

    /**
     * The independent case is one batch write. Otherwise the choice is made per question:
     * exercise-dependent ones are stored under exerciseId, the rest without it, so
     * getQuestionsFromLocal finds each where it looks.
     */
    public void saveQuestions(int courseId, int exerciseId,
                              boolean exerciseIndependent, Question[] questions) {
        if (exerciseIndependent) {
            getDbStore().getQuestionTable().set(courseId, questions);
        } else {
            for (int i=0; i<questions.length; i++) {
                Question question = questions[i];
                if (!QuestionUtils.isExerciseIndependent(question)) {
                    getDbStore().getQuestionTable().set(courseId, exerciseId, question);
                } else {
                    getDbStore().getQuestionTable().set(courseId, question);
                }
            }
        }
    }

    /**
     * Same two-step lookup as getQuestionsFromLocal, for solutions, with quizId as part of every
     * key.
     */
    public QuestionWithSolution[] getSolutionsFromLocal(int quizId, int courseId, int exerciseId,
                                                        boolean exerciseIndependent, int[] questionIds) {
        QuestionWithSolution[] solutions;
        if (exerciseIndependent) {
            solutions = getDbStore().getSolutionTable().get(quizId, courseId, questionIds);
        } else {
            solutions = getDbStore().getSolutionTable().getIgnoreExerciseId(quizId, courseId, questionIds);
            for (int i=0; i<solutions.length; i++) {
                QuestionWithSolution solution = solutions[i];
                if (solution == null) {
                    continue;
                }
                if (!QuestionUtils.isExerciseIndependent(solution)) {
                    solutions[i] = getDbStore().getSolutionTable().get(quizId, courseId, exerciseId, solution.getId());
                }
            }
        }
        return solutions;
    }

    /**
     * Same split as saveQuestions; null entries in the array are skipped.
     */
    public void saveSolutions(int quizId, int courseId, int exerciseId,
                              boolean exerciseIndependent, QuestionWithSolution[] solutions) {
        if (exerciseIndependent) {
            getDbStore().getSolutionTable().set(quizId, courseId, solutions);
        } else {
            for (int i=0; i<solutions.length; i++) {
                QuestionWithSolution solution = solutions[i];
                if (solution == null) {
                    continue;
                }
                if (!QuestionUtils.isExerciseIndependent(solution)) {
                    getDbStore().getSolutionTable().set(quizId, courseId, exerciseId, solution);
                } else {
                    getDbStore().getSolutionTable().set(quizId, courseId, solution);
                }
            }
        }
    }

    // ---- the oldest, flat exercise model (servant.data.*): its solutions, kept for the session ----

    private final Map<Integer, com.vallenix.android.servant.data.QuestionWithSolution> flatSolutions =
            new ConcurrentHashMap<Integer, com.vallenix.android.servant.data.QuestionWithSolution>();

    /**
     * Keyed by question id; a later save for the same id replaces the earlier one.
     */
    public void saveSolution(com.vallenix.android.servant.data.QuestionWithSolution solution) {
        flatSolutions.put(solution.getId(), solution);
    }

    /** The saved solution of the question, or null. */
    public com.vallenix.android.servant.data.QuestionWithSolution getSolution(int questionId) {
        return flatSolutions.get(questionId);
    }

    /**
     * Gives a flat question whose material came as its id alone the material's content, taken from
     * a saved solution that carries it; the question keeps the bare material when none does (a
     * question without material is left as it is).
     */
    public void fillMaterial(com.vallenix.android.servant.data.Question question) {
        if (question.getMaterial() == null) {
            return;
        }
        int materialId = question.getMaterial().getId();
        // Scans every kept solution and takes the first match that carries content. The map's
        // iteration order is not fixed, so when several solutions share the material, which one is
        // used is not determined.
        for (com.vallenix.android.servant.data.QuestionWithSolution solution : flatSolutions.values()) {
            if (solution.getMaterial() != null && !solution.getMaterial().isContentEmpty()
                    && solution.getMaterial().getId() == materialId) {
                question.setMaterial(solution.getMaterial());
                return;
            }
        }
    }

    private final Map<Integer, com.vallenix.android.servant.data.ExerciseReport> flatReports =
            new ConcurrentHashMap<Integer, com.vallenix.android.servant.data.ExerciseReport>();

    /**
     * Keyed by exercise id; a later report replaces the earlier one.
     */
    public void saveExerciseReport(com.vallenix.android.servant.data.ExerciseReport report) {
        flatReports.put(report.getExerciseId(), report);
    }

    /** The report of a flat exercise, saved or (with fetch) from the server; null when neither has it. */
    public com.vallenix.android.servant.data.ExerciseReport getExerciseReport(int exerciseId, boolean fetch)
            throws RequestAbortedException, ApiException {
        com.vallenix.android.servant.data.ExerciseReport report = flatReports.get(exerciseId);
        if (report == null && fetch) {
            // Blocking fetch on the current activity; only a non-null report is kept.
            report = new com.vallenix.android.servant.api.GetExerciseReportApi(exerciseId) {
            }.syncCall(UniRuntime.getInstance().getCurrentActivity());
            if (report != null) {
                saveExerciseReport(report);
            }
        }
        return report;
    }

    private final Map<Integer, com.vallenix.android.servant.data.Exercise> flatExercises =
            new ConcurrentHashMap<Integer, com.vallenix.android.servant.data.Exercise>();

    /**
     * Keeps a flat exercise; with checkUpdatedTime a kept copy updated later than this one stays.
     */
    public com.vallenix.android.servant.data.Exercise saveExercise(
            com.vallenix.android.servant.data.Exercise exercise, boolean checkUpdatedTime) {
        if (exercise == null) {
            return null;
        }
        // Unlike the database-backed saveExercise, only update times are compared; versions are
        // not, and an equal time lets the incoming copy replace the kept one.
        com.vallenix.android.servant.data.Exercise local = flatExercises.get(exercise.getId());
        if (checkUpdatedTime && local != null && local.getUpdatedTime() > exercise.getUpdatedTime()) {
            return local;
        }
        flatExercises.put(exercise.getId(), exercise);
        return exercise;
    }

    /** A kept flat exercise, or (with fetch) the server's; null when neither has it. */
    public com.vallenix.android.servant.data.Exercise getExercise(int exerciseId, boolean fetch)
            throws RequestAbortedException, ApiException {
        com.vallenix.android.servant.data.Exercise exercise = flatExercises.get(exerciseId);
        if (exercise == null && fetch) {
            // Nothing is kept for this id, so the time check always lets the fetched exercise in;
            // a null reply yields null.
            exercise = saveExercise(new com.vallenix.android.servant.api.GetExerciseApi(exerciseId) {
            }.syncCall(UniRuntime.getInstance().getCurrentActivity()), true);
        }
        return exercise;
    }

    /** The solutions of a flat exercise's questions; with fetch, those not kept come from the server. */
    public com.vallenix.android.servant.data.ExerciseSolutionList getSolutionList(int exerciseId,
            int[] questionIds, boolean fetch) throws RequestAbortedException, ApiException {
        // Collects the ids with no kept solution, so one request covers all of them.
        java.util.List<Integer> missing = new java.util.ArrayList<Integer>();
        for (int id : questionIds) {
            if (getSolution(id) == null) {
                missing.add(id);
            }
        }
        // Without fetch, or with nothing missing, no request is made and the result holds only
        // kept solutions.
        if (!missing.isEmpty() && fetch) {
            for (com.vallenix.android.servant.data.QuestionWithSolution solution
                    : new com.vallenix.android.servant.api.ListSolutionApi(exerciseId, CollectionUtils.toIntArray(missing)) {
                    }.syncCall(UniRuntime.getInstance().getCurrentActivity())) {
                saveSolution(solution);
            }
        }
        // Built in questionIds order, leaving out ids still missing. Example: ids {4, 6, 8} with 6
        // kept and a reply holding only 4 gives [4, 6]. A repeated id is requested and listed once
        // for each occurrence.
        List<com.vallenix.android.servant.data.QuestionWithSolution> solutions =
                new java.util.ArrayList<com.vallenix.android.servant.data.QuestionWithSolution>();
        for (int id : questionIds) {
            if (getSolution(id) != null) {
                solutions.add(getSolution(id));
            }
        }
        return new com.vallenix.android.servant.data.ExerciseSolutionList(exerciseId, solutions);
    }
}
