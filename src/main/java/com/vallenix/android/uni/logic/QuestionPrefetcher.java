/*
 * Plugs questions into the shared FbDataPrefetcher flow by supplying its storage steps, its
 * network steps and a batch size of 200. Storage is a key-value store of questions kept as JSON,
 * keyed by prefix and id. The network side has a blocking list request and a callback-based one.
 * Every path lines its results up with the requested id array and leaves null where a question is
 * absent, so slot i always answers ids[i]. Results that come through the callback pass through
 * onQuestionFetched, which, after the base handling, broadcasts one GotQuestionIntent for each
 * question found. SolutionPrefetcher also calls the static read and save helpers directly.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbDataPrefetcher;
import com.vallenix.android.common.network.api.callback.DefaultApiCallback;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.api.question.ListQuestionApi;
import com.vallenix.android.uni.broadcast.intent.GotQuestionIntent;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.storage.table.QuestionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.KvStore;

public class QuestionPrefetcher extends FbDataPrefetcher<Question> {

    /**
     * 每次批量获取的请求数量
     */
    protected static final int QUESTION_FETCH_COUNT = 200;

    public QuestionPrefetcher(int courseId, int[] questionIds) {
        // The result array is sized to the id list, with one slot for each requested question.
        super(courseId, questionIds, new Question[questionIds.length]);
    }

    @Override
    protected Question[] getFromDb(int prefix, int[] ids) {
        // Example: ids {5, 9, 12} with 9 and 5 stored gives [q5, q9, null]. A duplicated id fills
        // every slot that asks for it from the one map entry.
        List<Question> questionList = getQuestionsFromDb(prefix, ids);

        HashMap<Integer, Question> qMap = new HashMap<Integer, Question>();
        for (Question question : questionList) {
            qMap.put(question.getId(), question);
        }

        Question[] questions = new Question[ids.length];
        for (int i = 0; i < ids.length; i++) {
            if (qMap.containsKey(ids[i])) {
                questions[i] = qMap.get(ids[i]);
            }
        }

        return questions;

    }

    public static List<Question> getQuestionsFromDb(int prefix, int[] ids) {
        KvStore db = new KvStore(QuestionBean.class);
        ArrayList<String> uniqIdList = new ArrayList<String>();
        for (int id : ids) {
            // Keys combine the prefix with the id, so the same id under another prefix is a
            // separate record.
            uniqIdList.add(QuestionBean.genUniqKey(String.valueOf(prefix), id));
        }
        // Only the stored questions come back, in no set order.
        List<Question> questions = new ArrayList<Question>();
        for (KvBean record : db.getByKeys(uniqIdList)) {
            questions.add(JsonUtils.getGson().fromJson(record.getValue(), Question.class));
        }
        return questions;
    }

    @Override
    protected void addToDb(int prefix, Question[] questions) {
        saveQuestionToDb(prefix, questions);
    }

    public static void saveQuestionToDb(int prefix, List<Question> qList) {
        // Null or empty lists stop here, before toArray.
        if (qList == null || qList.size() == 0) {
            return;
        }
        saveQuestionToDb(prefix, qList.toArray(new Question[0]));

    }

    public static void saveQuestionToDb(int prefix, Question[] qArray) {
        List<KvBean> questionBeanList = new ArrayList<KvBean>();
        for (Question question : qArray) {
            // Null slots are skipped rather than stored; the id-aligned arrays hold them for
            // missing questions.
            if (question == null) {
                continue;
            }
            questionBeanList.add(new QuestionBean(String.valueOf(prefix), question));
        }

        KvStore db = new KvStore(QuestionBean.class);
        db.saveAll(questionBeanList);

    }

    @Override
    protected Question[] getFromServer(int prefix, int[] ids) throws RequestAbortedException, ApiException {
        // Blocks until the server answers. RequestAbortedException and ApiException reach the
        // caller.
        List<Question> questions = new ListQuestionApi(prefix, ids).syncCall(null);
        HashMap<Integer, Question> qMap = new HashMap<Integer, Question>();
        for (Question question : questions) {
            qMap.put(question.getId(), question);
        }
        Question[] result = new Question[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Ids the server did not return map to null, which gives the same shape that getFromDb
            // produces.
            result[i] = qMap.get(ids[i]);
        }
        return result;
    }

    @Override
    protected int getStep() {
        return QUESTION_FETCH_COUNT;
    }

    @Override
    protected void getFromServerAsync(int prefix, int[] fetchIds) {
        // Results come back through ApiCallback, which keeps fetchIds so it can put them in order.
        new ListQuestionApi(prefix, fetchIds, new ApiCallback(fetchIds)).call(null);
    }

    public class ApiCallback extends DefaultApiCallback<List<Question>> {
        /**
         * Ids of this request, kept so that a response in any order can be lined up with them.
         */
        private int[] questionIds;

        public ApiCallback(int[] questionIds) {
            this.questionIds = questionIds;
        }

        @Override
        public void onSuccess(List<Question> dataList) {
            super.onSuccess(dataList);

            HashMap<Integer, Question> dataMap = new HashMap<Integer, Question>();
            for (Question data : dataList) {
                dataMap.put(data.getId(), data);
            }
            Question[] dataArray = new Question[questionIds.length];
            for (int i = 0; i < questionIds.length; i++) {
                if (dataMap.containsKey(questionIds[i])) {
                    dataArray[i] = dataMap.get(questionIds[i]);
                }
            }
            // Passes on the aligned array, so broadcasts go out only for questions actually
            // received.
            onQuestionFetched(questionIds, dataArray);
        }

    }

    @Override
    protected void onQuestionFetched(int[] ids, Question[] questoins) {
        // Base handling runs first, before any broadcast is sent.
        super.onQuestionFetched(ids, questoins);
        for (Question question : questoins) {
            if (question != null) {
                GotQuestionIntent intent = new GotQuestionIntent(question.getId());
                UniRuntime.getInstance().sendLocalBroadCast(intent.getWrappedIntent());
            }
        }

    }

}
