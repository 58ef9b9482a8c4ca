/*
 * Holds one user's progress record for a training task: status, finish count, the nested task
 * definition and an optional comment link. Title and step-count getters read from trainingTask and
 * fall back to an empty string or 0 when it is absent, and isFinished uses the step status scale
 * from TrainingStep.
 */
package com.vallenix.android.module.article_training.home.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.common.data.BaseData;

import java.util.HashMap;
import java.util.Map;

public class TrainingTaskSummary extends BaseData {
    public long id;
    public long  userId;
    public int userStatus;
    public int finishCount;
    public TrainingTask trainingTask;
    public UserComment userComment;

    public int getFinishCount() {
        return finishCount;
    }

    public long getUserId() {
        return userId;
    }

    public long getId() {
        return id;
    }

    public int getStepCount() {
        return trainingTask != null ? trainingTask.stepCount : 0;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getPhaseTitle() {
        return trainingTask != null ? trainingTask.phaseTitle : "";
    }

    public  String getTitle() {
        return trainingTask != null ? trainingTask.title : "";
    }

    /**
     * Joins the two titles with a hyphen: phase "P1" and title "Reading" give "P1-Reading", and a
     * missing trainingTask gives just "-".
     */
    public String getMergeTitle() {
       return String.format("%s-%s", getPhaseTitle(), getTitle());
    }

    /**
     * Returns the same value as getTitle.
     */
    @Nullable
    public String getTaskTitle() {
        return trainingTask != null ? trainingTask.title : "";
    }

    public boolean isFinished() {
        return userStatus == TrainingStep.STATUS_FINISHED;
    }

    public TrainingTask getTrainingTask() {
        return trainingTask;
    }

    public UserComment getUserComment() {
        return userComment;
    }

    public static class TrainingTask extends BaseData {
        public String phaseTitle;
        public long id;
        public int stepCount;
        public String title;
        public Subject subject;
    }

    public static class UserComment  extends BaseData {
        public int userCommentId;
        public int userServiceId;
        public int commentEntityId;
        public int commentEntityType;
        public int commentTemplateId;
        public boolean hasComment;

        /**
         * Builds a fresh map on each call with the five id fields as boxed ints under keys
         * matching the field names; hasComment is not included.
         */
        @NonNull
        public Map<String, Object> genCommentRouteQueryMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("commentEntityId", commentEntityId);
            map.put("commentEntityType", commentEntityType);
            map.put("commentTemplateId", commentTemplateId);
            map.put("userServiceId", userServiceId);
            map.put("userCommentId", userCommentId);

            return map;
        }
    }
}
