/*
 * Supplies the storage and network steps for pure solutions in the FbDataPrefetcher flow. Storage
 * is a key-value store of solutions kept as JSON, and the network side has a blocking request and
 * a callback-based one. Every result array is aligned with the requested ids, with null where a
 * solution is absent, so slot i answers ids[i]. Callback results go to the base class's
 * onQuestionFetched. Keys come from QuestionBean.genUniqKey, so a solution has the same
 * prefix-and-id key string as its question, held in a separate SolutionPureBean store.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbDataPrefetcher;
import com.vallenix.android.common.network.api.callback.DefaultApiCallback;
import com.vallenix.android.uni.api.question.ListSolutionPureApi;
import com.vallenix.android.uni.data.question.solution.SolutionPure;
import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.storage.table.QuestionBean;
import com.vallenix.android.uni.storage.table.SolutionPureBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.KvStore;

/**
 * 题目解析批量下载模块.
 *
 */
public class SolutionPurePrefetcher extends FbDataPrefetcher<SolutionPure> {

    public SolutionPurePrefetcher(int prefix, int[] questionIds) {
        super(prefix, questionIds, new SolutionPure[questionIds.length]);
    }

    @Override
    protected SolutionPure[] getFromDb(int prefix, int[] ids) {
        KvStore db = new KvStore(SolutionPureBean.class);
        ArrayList<String> uniqIdList = new ArrayList<String>();
        for (int id : ids) {
            uniqIdList.add(QuestionBean.genUniqKey(String.valueOf(prefix), id));
        }

        List<SolutionPure> solutions = new ArrayList<SolutionPure>();
        for (KvBean record : db.getByKeys(uniqIdList)) {
            solutions.add(JsonUtils.getGson().fromJson(record.getValue(), SolutionPure.class));
        }

        // Records come back unordered and only for stored ids, and this map restores the id order.
        // Example: ids {4, 7} with only 7 stored gives [null, s7].
        HashMap<Integer, SolutionPure> sMap = new HashMap<Integer, SolutionPure>();
        for (SolutionPure solution : solutions) {
            sMap.put(solution.getId(), solution);
        }

        SolutionPure[] solutionArray = new SolutionPure[ids.length];
        for (int i = 0; i < ids.length; i++) {
            if (sMap.containsKey(ids[i])) {
                solutionArray[i] = sMap.get(ids[i]);
            }
        }

        return solutionArray;

    }

    @Override
    protected void addToDb(int prefix, SolutionPure[] datas) {
        List<KvBean> solutionBeanList = new ArrayList<KvBean>();
        for (SolutionPure solution : datas) {
            // Null slots for missing solutions are skipped rather than saved.
            if (solution == null) {
                continue;
            }
            solutionBeanList.add(new SolutionPureBean(String.valueOf(prefix), solution));
        }

        KvStore db = new KvStore(SolutionPureBean.class);
        db.saveAll(solutionBeanList);

    }

    @Override
    protected SolutionPure[] getFromServer(int prefix, int[] ids)
            throws RequestAbortedException, ApiException {
        // Blocks for the response. RequestAbortedException and ApiException reach the caller, such
        // as SolutionPrefetcher.getFromServer.
        List<SolutionPure> solutions = new ListSolutionPureApi(prefix, ids).syncCall(null);
        HashMap<Integer, SolutionPure> sMap = new HashMap<Integer, SolutionPure>();
        for (SolutionPure solution : solutions) {
            sMap.put(solution.getId(), solution);
        }
        SolutionPure[] solutionArray = new SolutionPure[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Ids absent from the response become null, and if the response repeats an id, the
            // last copy wins.
            solutionArray[i] = sMap.get(ids[i]);
        }
        return solutionArray;
    }

    @Override
    protected void getFromServerAsync(int prefix, final int[] fetchIds) {
        // The ids are handed to ApiCallback so the later response can be put back in request
        // order.
        new ListSolutionPureApi(prefix, fetchIds, new ApiCallback(fetchIds)).call(null);
    }

    public class ApiCallback extends DefaultApiCallback<List<SolutionPure>> {

        private int[] questionIds;

        public ApiCallback(int[] questionIds) {
            this.questionIds = questionIds;
        }

        @Override
        public void onSuccess(List<SolutionPure> dataList) {
            super.onSuccess(dataList);

            HashMap<Integer, SolutionPure> dataMap = new HashMap<Integer, SolutionPure>();
            for (SolutionPure data : dataList) {
                dataMap.put(data.getId(), data);
            }
            SolutionPure[] dataArray = new SolutionPure[questionIds.length];
            for (int i = 0; i < questionIds.length; i++) {
                if (dataMap.containsKey(questionIds[i])) {
                    dataArray[i] = dataMap.get(questionIds[i]);
                }
            }
            // onQuestionFetched is not overridden here, so this class sends no per-solution
            // broadcast.
            onQuestionFetched(questionIds, dataArray);
        }

    }
}
