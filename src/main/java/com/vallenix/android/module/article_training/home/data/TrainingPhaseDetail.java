package com.vallenix.android.module.article_training.home.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** One phase of an article training with the user's tasks in it. */
public class TrainingPhaseDetail extends BaseData {
    public long id;
    public String title;
    public int userStatus;
    public List<TrainingTaskSummary> tasks;

    public long getId() {
        return id;
    }

    public List<TrainingTaskSummary> getTasks() {
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        return tasks;
    }

    public boolean isFinished() {
        return userStatus == TrainingStep.STATUS_FINISHED;
    }
}
