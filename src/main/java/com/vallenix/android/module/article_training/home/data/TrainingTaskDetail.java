package com.vallenix.android.module.article_training.home.data;

import java.util.ArrayList;
import java.util.List;

/** A task of a phase with its steps. */
public class TrainingTaskDetail extends TrainingTaskSummary {
    public List<TrainingStep> steps;

    public List<TrainingStep> getSteps() {
        return steps != null ? steps : new ArrayList<>();
    }
}
