package com.vallenix.android.uni.storage.table;

import com.j256.ormlite.table.DatabaseTable;
import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.uni.logic.SolutionKeypointPrefetcher;

import unnamed.JsonUtils;

/** A question's solution keypoints (JSON of its id-name list), keyed "courseId_activityType_questionId". */
@DatabaseTable(tableName = "solution_keypoint")
public class SolutionKeypointBean extends KvBean {

    public SolutionKeypointBean() {
    }

    public SolutionKeypointBean(int courseId, int activityType, SolutionKeypointPrefetcher.SolutionKeypoints keypoints) {
        super(genUniqKey(courseId, activityType, keypoints.getQuestionId()),
                JsonUtils.getGson().toJson(keypoints.getIdNameList()));
    }

    public static String genUniqKey(int courseId, int activityType, int questionId) {
        return courseId + "_" + activityType + "_" + questionId;
    }

    public static int getQuestionIdFromKey(String key) {
        return Integer.parseInt(key.substring(key.lastIndexOf('_') + 1));
    }
}
