package com.vallenix.android.essay.data.question;

import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;

import java.util.List;

/** An essay question with its solution; a question in parts holds them as sub-questions, each shown with the parent's content. */
public class QuestionSolution extends ShenlunQuestion {
    private List<QuestionSolution> subQuestions;
    private String parentContent;

    public List<QuestionSolution> getSubQuestions() {
        return subQuestions;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }
}
