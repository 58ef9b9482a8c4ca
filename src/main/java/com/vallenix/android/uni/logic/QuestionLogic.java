/*
 * Keeps the current user's per-course question data: collect flags, notes, question meta,
 * exercises, reports, highlight areas, papers, user reports and solutions. Collect and note reads
 * try the in-memory store first, then the database store, and copy each database hit back into
 * memory; exercises, reports and questions try the database before a server API. The async sync
 * methods start API calls whose callbacks write results into memory and the database, then send a
 * local broadcast so listeners can refresh. The blocking getters use syncCall and pass on
 * ApiException or RequestAbortedException. All callers share the one instance from getInstance.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.paper.ListLabelApi;
import com.vallenix.android.uni.api.portal.GetSimpleUserReportApi;
import com.vallenix.android.uni.api.question.CollectQuestionApi;
import com.vallenix.android.uni.api.question.GetExerciseApi;
import com.vallenix.android.servant.api.question.ListCollectQuestionIdsApi;
import com.vallenix.android.uni.api.question.ListQuestionApi;
import com.vallenix.android.uni.api.question.ListQuestionMetaApi;
import com.vallenix.android.uni.api.question.UnCollectQuestionApi;
import com.vallenix.android.uni.api.question.note.ListNoteQuestionIdsApi;
import com.vallenix.android.uni.api.question.GetExerciseReportApi;
import com.vallenix.android.servant.broadcast.intent.UpdateCollectIntent;
import com.vallenix.android.servant.broadcast.intent.UpdateNoteIntent;
import com.vallenix.android.servant.data.Collect;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.uni.data.question.solution.QuestionMeta;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.util.QuestionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiFactory;

public class QuestionLogic extends BaseLogic {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static QuestionLogic me;

    protected QuestionLogic(){}

    /**
     * Checks for null a second time while holding the class lock, so two threads that both see
     * null at first still construct only one instance.
     */
    public static QuestionLogic getInstance(){
        if(me == null){
            synchronized(QuestionLogic.class){
                if(me == null){
                    me = new QuestionLogic();
                }
            }
        }
        return me;
    }

    /**
     * Does nothing when ids is empty; otherwise it asks the server straight away, without checking
     * any local copy first.
     */
    public void syncQuestionMeta(final int courseId, final int[] ids, final FbContextDelegate contextDelegate){
        if(!CollectionUtils.isEmpty(ids)){
            syncQuestionMetaFromServer(courseId, ids, contextDelegate);
        }
    }

    private void syncQuestionMetaFromServer(final int courseId, final int[] ids, final FbContextDelegate contextDelegate) {
        new ListQuestionMetaApi(courseId, ids){
            @Override
            protected void onSuccess(List<QuestionMeta> result) {
                // Each meta goes into the memory cache under the course and its own id, and the
                // broadcast is sent only once all of them are stored.
                for (QuestionMeta qm: result) {
                    saveQuestionMeta(courseId, qm);
                }
                contextDelegate.sendLocalBroadcast("update.question.meta");
                // Dumping writes the whole meta cache to persistence, so it runs on a new thread
                // instead of blocking the API callback.
                new Thread() {
                    @Override
                    public void run() {
                        dumpQuestionMeta();
                    }
                }.start();
            }

            @Override
            protected void onFailed(ApiException ex) {
                // Failures are only logged: nothing is stored and no broadcast goes out.
                L.e(this, ex);
            }
        }.call(null);
    }

    /**
     * An empty ids array sends no request.
     */
    public void syncCollects(final int courseId, final int[] ids, final FbContextDelegate contextDelegate) {
        if(!CollectionUtils.isEmpty(ids)){
            syncCollectsFromServer(courseId, ids, contextDelegate);
        }
    }

    private void syncCollectsFromServer(final int courseId, final int[] ids, final FbContextDelegate contextDelegate){
        new ListCollectQuestionIdsApi(courseId, ids){
            @Override
            protected void afterDecode(List<Integer> result){
                // The server result lists only the ids that are collected; every requested id not
                // in it is treated as not collected.
                super.afterDecode(result);
                Set<Integer> resultSet = new HashSet<Integer>();
                resultSet.addAll(result);
                // One Collect per requested id, in request order; for example ids {5,8,9} with
                // result [8] gives flags false, true, false.
                Collect[] serverCollects = new Collect[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    serverCollects[i] = new Collect(ids[i], resultSet.contains(ids[i]));
                }

                // A null from the local lookup means some id has no local entry, which forces a
                // save.
                Collect[] localCollects = getCollectsFromLocal(courseId, ids);
                boolean shouldUpdate = false;
                if (localCollects != null) {
                    for (int i = 0; i < ids.length; i++) {
                        // The first missing entry or differing flag is enough to rewrite all
                        // entries; if the local state already matches, nothing is saved and no
                        // broadcast goes out.
                        if (localCollects[i] == null
                                || serverCollects[i].isCollect() != localCollects[i].isCollect()) {
                            shouldUpdate = true;
                            break;
                        }
                    }
                } else {
                    shouldUpdate = true;
                }

                if(shouldUpdate){
                    saveCollectStatus(courseId, serverCollects);
                    // The broadcast is posted through the runtime instead of being sent directly
                    // from inside the decode callback.
                    UniRuntime.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            contextDelegate.sendLocalBroadcast(new UpdateCollectIntent());
                        }
                    });
                }
            }

            @Override
            protected void onFailed(ApiException ex) {
                L.e(this, ex);
            }
        }.call(null);
    }

    /**
     * Returns an array aligned with ids, or null if any id has no entry in memory or in the
     * database.
     */
    public Collect[] getCollectsFromLocal(int courseId, int[] ids){
        boolean isLocalCacheComplete = true;
        List<FbMemStore.CacheResult<Collect>> collectResult = getMemStore().getCollectResult(courseId, ids);
        Collect[] collects = new Collect[ids.length];
        int i = 0;
        // The memory result is used only when it has one entry per id; the scan stops at the first
        // miss or null entry, so later slots stay null.
        if(collectResult.size() == ids.length){
            for(i=0; i<collectResult.size(); ++i){
                FbMemStore.CacheResult<Collect> cr = collectResult.get(i);
                collects[i] = cr.data;
                if(!cr.hit || cr.data == null){
                    isLocalCacheComplete = false;
                    break;
                }
            }
        }else{
            isLocalCacheComplete = false;
        }

        // Database fallback: only slots still null are filled, and each database row used this way
        // is also copied into memory.
        if(!isLocalCacheComplete){
            isLocalCacheComplete = true;
            Collect[] collectsDb = getDbStore().getCollectTable().get(getCurrentUserId(), courseId, ids);
            for(i=0; i<collectsDb.length;++i){
                // A missing database row marks the result incomplete, but the loop goes on so the
                // other rows are still cached.
                if(collectsDb[i] == null){
                    isLocalCacheComplete = false;
                    continue;
                }
                if(collects[i] == null){
                    getMemStore().saveCollect(courseId, collectsDb[i].getQuestionId(), collectsDb[i]);
                    collects[i] = collectsDb[i];
                }
            }
        }
        // Example: ids {1,2}, memory holds only 1 and the database holds only 1; slot 2 stays
        // null, so the caller gets null.
        return isLocalCacheComplete ? collects : null;
    }

    /**
     * Single-id form of the memory-then-database lookup; returns null when neither store has an
     * entry, and caches any database hit in memory.
     */
    private Collect getCollectStatusFromLocal(int courseId, int id){
        FbMemStore.CacheResult<Collect> cr = getMemStore().getCollectResult(courseId, id);
        Collect c = cr.data;
        if(c == null){
            c = getDbStore().getCollectTable().get(getCurrentUserId(), courseId, id);
            if(c != null){
                getMemStore().saveCollect(courseId, id, c);
            }
        }
        return c;
    }

    /**
     * Every entry goes into memory first, then the whole array is written to the database in one
     * table call.
     */
    public void saveCollectStatus(int courseId, Collect[] collects) {
        for (Collect collect : collects){
            getMemStore().saveCollect(courseId, collect.getQuestionId(), collect);
        }
        getDbStore().getCollectTable().set(getCurrentUserId(), courseId, collects);
    }

    public void saveCollectStatus(final int courseId, final Collect collect) {
        getMemStore().saveCollect(courseId, collect.getQuestionId(), collect);
        getDbStore().getCollectTable().set(getCurrentUserId(), courseId, collect);
    }

    /**
     * Reads only local stores and never contacts the server; having no entry counts as not
     * collected.
     */
    public boolean tryToGetCollect(int courseId, int qid){
        Collect c = getCollectStatusFromLocal(courseId, qid);
        return c == null ? false : c.isCollect();
    }

    public void saveQuestionCollect(final int courseId, final int qid, final boolean status){
        saveCollectStatus(courseId, new Collect(qid, status));
    }

    /**
     * Reads only the memory cache; loadQuestionMeta must already have filled it from persistence
     * for persisted meta to be found.
     */
    public QuestionMeta getQuestionMeta(int courseId, int questionId){
        return getMemStore().getQuestionMeta(courseId, questionId);
    }

    /**
     * Stored under the meta's own id; returns whatever the memory store reports.
     */
    public boolean saveQuestionMeta(int courseId, QuestionMeta meta) {
        return getMemStore().saveQuestionMeta(courseId, meta.getId(), meta);
    }

    public void loadQuestionMeta() {
        getMemStore().questionMetaCache().loadFromPersistence();
    }

    public void dumpQuestionMeta() {
        getMemStore().questionMetaCache().dumpToPersistence();
    }

    /**
     * The server is asked only when some note is missing from both memory and the database; a
     * complete local set means no request at all.
     */
    public void syncNote(final int courseId, int[] ids, final FbContextDelegate contextDelegate){
        Note[] notes = getNotesFromLocal(courseId, ids);
        if (notes == null) {
            syncNoteFromServer(courseId, ids, contextDelegate);
        }
    }

    private void syncNoteFromServer(final int courseId, final int[] ids, final FbContextDelegate contextDelegate){
        if(!CollectionUtils.isEmpty(ids)) {
            new ListNoteQuestionIdsApi(courseId, ids){
                @Override
                protected void afterDecode(List<Note> result) {
                    super.afterDecode(result);
                    // Result positions are matched to ids by index: a null at position i stores an
                    // empty note for ids[i]; for example ids {3,4} with [n3, null] saves n3 and an
                    // empty note for 4.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i) != null) {
                            saveNote(courseId, result.get(i));
                        }
                        else {
                            deleteNote(courseId, ids[i]);
                        }
                    }
                    // Sent directly from the decode callback, unlike the collect sync, which posts
                    // its broadcast.
                    contextDelegate.sendLocalBroadcast(new UpdateNoteIntent());
                }
            }.call(null);
        }
    }

    /**
     * Deleting stores an empty note for the question rather than removing its entry.
     */
    public void deleteNote(final int courseId, final int qid) {
        Note note = Note.emptyNote(qid);
        saveNote(courseId, note);
    }

    /**
     * Memory first, then the database for the current user; a database hit is copied into memory.
     */
    public Note getNoteFromLocal(final int courseId, final int qid){
        Note note = getMemStore().getNote(courseId, qid);
        if (note == null) {
            note = getDbStore().getNoteTable().get(getCurrentUserId(), courseId, qid);
            if (note != null) {
                getMemStore().saveNote(courseId, note);
            }
        }
        return note;
    }

    /**
     * Same completeness rule as getCollectsFromLocal: the result is aligned with qids, or null if
     * any id is missing from both stores.
     */
    public Note[] getNotesFromLocal(final int courseId, final int[] qids){
        Note[] notes = new Note[qids.length];
        boolean isLocalCacheComplete = true;
        int i;
        // The memory scan stops at the first miss; the database pass fills that slot and every
        // later one.
        for(i=0; i<qids.length;++i){
            notes[i] = getMemStore().getNote(courseId, qids[i]);
            if (notes[i] == null) {
                isLocalCacheComplete = false;
                break;
            }
        }

        if(!isLocalCacheComplete){
            isLocalCacheComplete = true;
            Note[] dbNotes = getDbStore().getNoteTable().get(getCurrentUserId(), courseId, qids);
            for(i=0; i<dbNotes.length;++i){
                if(dbNotes[i] == null){
                    isLocalCacheComplete = false;
                    continue;
                }
                if(notes[i] == null){
                    getMemStore().saveNote(courseId, dbNotes[i]);
                    notes[i] = dbNotes[i];
                }
            }
        }
        return isLocalCacheComplete ? notes : null;
    }

    /**
     * Writes the database before memory, so both stores hold the same note.
     */
    public void saveNote(final int courseId, final Note note){
        getDbStore().getNoteTable().set(courseId, note);
        getMemStore().saveNote(courseId, note);
    }

    /**
     * Removes the stored highlight areas of this exercise.
     */
    public void deleteHighLightAreas(final int exerciseId) {
        getDbStore().getHighlightAreasTable().delete(exerciseId);
    }

    /**
     * Never returns null: when nothing is stored, a new empty HighlightAreas for these keys is
     * returned, and it is not saved.
     */
    public HighlightAreas getHighLightAreasFromLocal(final int courseId, final int exerciseId, final int materialOrQid){
        HighlightAreas ha = getDbStore().getHighlightAreasTable().get(courseId, exerciseId, materialOrQid);
        if (ha == null) {
            ha = new HighlightAreas(courseId, exerciseId, materialOrQid);
        }
        return ha;
    }

    public void saveHighLightAreas(final HighlightAreas areas){
        getDbStore().getHighlightAreasTable().set(areas.getCourseId(), areas);
    }

    /**
     * Blocking fetch. The server's current time gives a clock offset; for example server 1000500
     * ms against local 1000000 ms records 500. The copy is then saved with checkUpdated on, so a
     * newer local copy can be returned instead.
     */
    public Exercise getExerciseFromServer(int courseId, int exerciseId) throws RequestAbortedException, ApiException {
        GetExerciseApi api = new GetExerciseApi(courseId, exerciseId){};
        Exercise exercise = api.syncCall(null);
        if (exercise != null) {
            CommonLogic.getInstance().setTimeDelta(exercise.getCurrentTime() - System.currentTimeMillis());
        }
        return exercise == null ? null : saveExercise(courseId, exercise, true);
    }

    public Exercise saveExercise(int courseId, Exercise exercise, boolean checkUpdated) {
        return saveExercise(courseId, exercise.getId(), exercise, checkUpdated);
    }

    /**
     * An exercise that is null or has no sheet is returned as passed and not stored.
     */
    public Exercise saveExercise(int courseId, int exerciseId, Exercise exercise, boolean checkUpdated) {
        if (exercise != null && exercise.getSheet() != null) {
            if (checkUpdated) {
                Exercise exerciseFromDb = getExerciseFromLocal(courseId, exercise.getId());
                // The local copy wins when it was updated later and the incoming version is not
                // higher; for example db updated 200 v3 vs incoming updated 100 v3 returns db,
                // while incoming v4 is stored.
                if (exerciseFromDb != null
                        && exerciseFromDb.getUpdatedTime() > exercise.getUpdatedTime()
                        && exercise.getVersion() <= exerciseFromDb.getVersion()) {
                    return exerciseFromDb;
                }
            }
            // Stored under the exerciseId argument, while the freshness check above looks up
            // exercise.getId().
            getDbStore().getExerciseTable()
                    .setExercise(courseId, UserLogic.getInstance().getUserIdNotException(), exerciseId, exercise);
        }
        return exercise;
    }

    /**
     * A local copy is returned as it is and never refreshed from the server.
     */
    public Exercise getExercise(final int courseId, final int exerciseId) throws RequestAbortedException, ApiException {
        Exercise exercise = getExerciseFromLocal(courseId, exerciseId);
        if (exercise == null) {
            exercise = getExerciseFromServer(courseId, exerciseId);
        }
        return exercise;
    }

    public Exercise getExerciseFromLocal(final int courseId, final int exerciseId){
        return getDbStore().getExerciseTable().getExercise(courseId, UserLogic.getInstance().getUserIdNotException(), exerciseId);
    }

    /**
     * Also refetches when the local copy is not submitted; the server copy is returned even if it
     * is still unsubmitted.
     */
    public Exercise getSubmittedExercise(final int courseId, final int exerciseId) throws RequestAbortedException, ApiException {
        Exercise exercise = getSubmittedExerciseFromLocal(courseId, exerciseId);
        if (exercise == null || !exercise.isSubmitted()) {
            exercise = getExerciseFromServer(courseId, exerciseId);
        }
        return exercise;
    }

    public Exercise getSubmittedExerciseFromLocal(final int courseId, final int exerciseId){
        Exercise exercise = getExerciseFromLocal(courseId, exerciseId);

        // 仅返回已提交的
        if (exercise != null && !exercise.isSubmitted()) {
            exercise = null;
        }
        return exercise;
    }

    public List<Question> getQuestionsFromLocal(final int courseId, int[] questionIds) {
        return QuestionPrefetcher.getQuestionsFromDb(courseId, questionIds);
    }

    /**
     * Empty or null ids give an empty list; otherwise the result has one slot per requested id, in
     * request order.
     */
    public List<Question> getQuestions(final int courseId, int[] questionIds) {
        List<Question> qList = null;
        if (questionIds == null || questionIds.length == 0) {
            qList = new ArrayList<Question>();
            return qList;
        }

        qList = getQuestionsFromLocal(courseId, questionIds);
        if (qList.size() != questionIds.length) {
            try {
                // Indexes the local questions by id so the ids still needed can be found.
                Map<Integer, Question> temp = new HashMap<Integer, Question>();
                for (Question q : qList) {
                    temp.put(q.getId(), q);
                }
                // Sized as the requested count minus the local count; for example 5 ids with 3
                // found locally leaves 2 ids to fetch.
                int[] headQuestionIds = new int[questionIds.length - qList.size()];
                int headQuestionIdCount = 0;
                for (int qid : questionIds) {
                    if (!temp.containsKey(qid)) {
                        headQuestionIds[headQuestionIdCount++] = qid;
                    }
                }
                // The fetched questions are also written to the database by
                // getQuestionFromSeverSync.
                List<Question> fetchQuestions = getQuestionFromSeverSync(courseId, headQuestionIds);
                for (Question q : fetchQuestions) {
                    temp.put(q.getId(), q);
                }

                // Rebuilt in request order from the map; an id that neither the database nor the
                // server supplied becomes a null entry.
                qList.clear();
                for (int qid : questionIds) {
                    qList.add(temp.get(qid));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                qList = new ArrayList<Question>();
            }
        }
        return qList;
    }

    /**
     * @return 如果无法从本地获取所要的题目类型,则返回null
     */
    public int[] getQuestionTypesFromLocal(final int courseId, int[] questionIds) {
        return getQuestionTypes(courseId, questionIds, true);
    }

    /**
     * @return 如果无法获取所要的题目类型,则返回null
     */
    public int[] getQuestionTypes(final int courseId, int[] questionIds) {
        return getQuestionTypes(courseId, questionIds, false);
    }

    /**
     * Returns null for null or empty ids, when the list size differs from the id count, or when
     * any question is null; otherwise one type per question in list order.
     */
    public int[] getQuestionTypes(final int courseId, int[] questionIds, boolean withoutRequestServer) {
        int[] qTypes = null;
        if (questionIds == null || questionIds.length == 0) {
            return qTypes;
        }

        List<Question> qList;
        if (withoutRequestServer) {
            qList = getQuestionsFromLocal(courseId, questionIds);
        } else {
            qList = getQuestions(courseId, questionIds);
        }
        if (qList.size() == questionIds.length) {
            qTypes = new int[questionIds.length];
            int qTypeCount = 0;
            for (Question q : qList) {
                if (q == null) {
                    return null;
                }
                qTypes[qTypeCount++] = q.getType();
            }
        }
        return qTypes;
    }

    /**
     * Saves the fetched questions to the database before returning, so later local reads find
     * them.
     */
    private List<Question> getQuestionFromSeverSync(int couseId, int[] questionIds) throws RequestAbortedException, ApiException {
        List<Question> qs = new ListQuestionApi(couseId, questionIds).syncCall(null);
        QuestionPrefetcher.saveQuestionToDb(couseId, qs);
        return qs;
    }

    /**
     * Database first; the server is called only when no report is stored.
     */
    public ExerciseReport getExerciseReport(final int courseId, int exerciseId) throws RequestAbortedException, ApiException {
        ExerciseReport report = getExerciseReportFromLocal(courseId, exerciseId);
        if (report == null) {
            report = getExerciseReportFromServer(courseId, exerciseId);
        }
        return report;
    }

    public ExerciseReport getExerciseReportFromLocal(final int courseId, int exerciseId) {
        return getDbStore().getExerciseReportTable().getReport(courseId, UserLogic.getInstance().getUserIdNotException(),
                exerciseId);
    }

    /**
     * Blocking call tied to the current activity; the result is stored only when it is non-null
     * and a user is logged in.
     */
    public ExerciseReport getExerciseReportFromServer(final int courseId, int exerciseId)
            throws RequestAbortedException, ApiException {
        GetExerciseReportApi api = new GetExerciseReportApi(courseId, exerciseId);
        ExerciseReport report = api.syncCall(UniRuntime.getInstance().getCurrentActivity());
        saveExerciseReport(courseId, exerciseId, report);
        return report;
    }

    /**
     * Skipped when there is no logged-in user id, because the report row is keyed by it.
     */
    protected void saveExerciseReport(int courseId, int exerciseId, ExerciseReport report) {
        if (report != null && getMemStore().getLoginUserId() != null) {
            getDbStore().getExerciseReportTable().setReport(courseId, getMemStore().getLoginUserId(), exerciseId, report);
        }
    }

    /**
     * Same as the private overload, but takes the exercise id from the report itself, narrowed to
     * int.
     */
    public void saveExerciseReport(final int courseId, final ExerciseReport report) {
        if (report != null && getMemStore().getLoginUserId() != null) {
            getDbStore().getExerciseReportTable().setReport(courseId, getMemStore().getLoginUserId(),
                    (int) report.getExerciseId(), report);
        }
    }

    /**
     * The success toast is shown before the request, and only when the network is up. The stored
     * flag changes only on success; a failure stores not collected through onCollectFailed. Either
     * way onFinish broadcasts a collect update.
     */
    public void collectQuestion(final android.content.Context activity, final int courseId, final int id) {
        if (DeviceConfig.getInstance().isNetworkAvailable()) {
            UIUtils.toast(activity.getString(R.string.collect_succeeded));
        }
        new CollectQuestionApi(courseId, id) {

            @Override
            protected void onSuccess(Void result) {
                saveQuestionCollect(courseId, id, true);
            }

            @Override
            protected void onFailed(ApiException ex) {
                onCollectFailed(courseId, id, false);
            }

            @Override
            protected void onFinish() {
                UpdateCollectIntent intent = new UpdateCollectIntent();
                UniRuntime.getInstance().sendLocalBroadCast(intent.getWrappedIntent());
            }
        }.call(null);
    }

    /**
     * Mirror of collectQuestion: success stores not collected, and a failure stores collected
     * again.
     */
    public void unCollectQuestion(final android.content.Context activity, final int courseId, final int id) {
        if (DeviceConfig.getInstance().isNetworkAvailable()) {
            UIUtils.toast(activity.getString(R.string.uncollect_succeeded));
        }
        new UnCollectQuestionApi(courseId, id) {

            @Override
            protected void onSuccess(Void result) {
                saveQuestionCollect(courseId, id, false);
            }

            @Override
            protected void onFailed(ApiException ex) {
                onCollectFailed(courseId, id, true);
            }

            @Override
            protected void onFinish() {
                UpdateCollectIntent intent = new UpdateCollectIntent();
                UniRuntime.getInstance().sendLocalBroadCast(intent.getWrappedIntent());
            }
        }.call(null);
    }

    /**
     * nowCollect is the state to keep; for example a failed collect passes false, stores not
     * collected and shows collect_failed. The toast is posted through the runtime, while the store
     * write runs right away.
     */
    private void onCollectFailed(final int courseId, final int qid, final boolean nowCollect) {
        UniRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (nowCollect) {
                    UIUtils.toast(R.string.uncollect_failed);
                } else {
                    UIUtils.toast(R.string.collect_failed);
                }
            }
        });
        saveQuestionCollect(courseId, qid, nowCollect);
    }

    /**
     * Blocking request for the course's labels, tied to the current activity.
     */
    public List<Label> getLabelList(int courseId) throws ApiException, RequestAbortedException {
        return new ListLabelApi(courseId).syncCall(getCurrentActivity());
    }

    /**
     * A null list is ignored; otherwise the whole list is written for the current user.
     */
    public void savePaperList(int courseId, List<Paper> papers){
        if (papers!=null){
            getDbStore().getPaperTable().setPapers(courseId, getCurrentUserId(), papers);
        }
    }

    public Paper getPaperFromLocal(final int courseId, int paperId) {
        return getDbStore().getPaperTable().getPaper(courseId, getCurrentUserId(), paperId);
    }

    public void savePaper(final int courseId, Paper paper){
        getDbStore().getPaperTable().setPaper(courseId, getCurrentUserId(), paper);
    }

    /**
     * Turns the course id into its prefix, then blocks on the first emitted response. Any
     * RuntimeException from building or waiting is wrapped as ApiException, so callers only handle
     * the declared exceptions.
     */
    public SimpleUserReport getUserReport(int courseId) throws ApiException, RequestAbortedException {
        String tiCourse = CourseLogic.getInstance().id2prefix(courseId);
        try {
            return ApiFactory.create(tiCourse, GetSimpleUserReportApi.class).getSimpleUserReport(tiCourse,
                    getCurrentUserId(), GetSimpleUserReportApi.buildCacheKey(tiCourse, getCurrentUserId()), "no-cache")
                    .blockingFirst().getData();
        } catch (RuntimeException e) {
            throw new ApiException(e);
        }
    }

    /** The user's report of the course as kept by saveUserReport, per user. */
    public SimpleUserReport getUserReportFromLocal(int courseId){
        return ApiCacheLogic.getInstance().get(userReportKey(courseId), SimpleUserReport.class, true);
    }

    /**
     * Stored as the report's JSON; a null report is ignored.
     */
    public void saveUserReport(int courseId, SimpleUserReport userReport){
        if (userReport!=null){
            ApiCacheLogic.getInstance().set(userReportKey(courseId), userReport.writeJson(), true);
        }
    }

    /**
     * The key holds only the course id; for example course 12 gives user.report.simple.12.
     */
    private static String userReportKey(int courseId){
        return "user.report.simple." + courseId;
    }

    /**
     * In exercise-independent mode solutions are read by quiz, course and question ids alone.
     * Otherwise they are read ignoring the exercise, and each solution that depends on an exercise
     * is read again under exerciseId.
     */
    public QuestionWithSolution[] getSolutionsFromLocal(final int quizId, final int courseId, final int exerciseId, final boolean exerciseIndependent, int[] qids){
        QuestionWithSolution[] solutions;
        if (exerciseIndependent) {
            solutions = getDbStore().getSolutionTable().get(quizId, courseId, qids);
        } else {
            solutions = getDbStore().getSolutionTable().getIgnoreExerciseId(quizId, courseId, qids);

            // 对于其他类型的试题
            for(int i = 0; i < solutions.length; ++i){
                QuestionWithSolution solution = solutions[i];
                if (solution != null && !QuestionUtils.isExerciseIndependent(solution)) {
                    solutions[i] = getDbStore().getSolutionTable().get(quizId, courseId, exerciseId, solution.getId());
                }
            }
        }
        return solutions;
    }

    /**
     * Mirrors getSolutionsFromLocal: in the dependent mode each solution is stored under
     * exerciseId only if it depends on an exercise, otherwise without it, so later reads find it
     * under the same key.
     */
    public void saveSolutions(final int quizId, final int courseId, int exerciseId, boolean exerciseIndependent, QuestionWithSolution[] solutions){
        if(exerciseIndependent) {
            getDbStore().getSolutionTable().set(quizId, courseId, solutions);
        } else {
            for(int i = 0; i < solutions.length; ++i){
                QuestionWithSolution solution = solutions[i];
                if (!QuestionUtils.isExerciseIndependent(solution)) {
                    getDbStore().getSolutionTable().set(quizId, courseId, exerciseId, solution);
                } else {
                    getDbStore().getSolutionTable().set(quizId, courseId, solution);
                }
            }
        }
    }
}
