/*
 * Read-only holder for a question set: an id and title, a prefix and paper id, a show-before-exam
 * flag, a view time window and the question list, all exposed only through getters.
 */
package com.vallenix.android.module.interview_jams.prepare.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class QuestionsData extends BaseData {
    private long id;
    private String title;
    private String tikuPrefix;
    private long tikuPaperId;
    private boolean showBeforeExam;
    /**
     * Start and end are raw longs; nothing here checks their unit or that start precedes end.
     */
    private long viewStartTime;
    private long viewEndTime;
    private List<Question> questions;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public long getTikuPaperId() {
        return tikuPaperId;
    }

    public boolean isShowBeforeExam() {
        return showBeforeExam;
    }

    public long getViewStartTime() {
        return viewStartTime;
    }

    public long getViewEndTime() {
        return viewEndTime;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
