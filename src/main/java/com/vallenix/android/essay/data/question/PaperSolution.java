package com.vallenix.android.essay.data.question;

import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** An essay paper (or a set of questions) with its solutions: the materials and the questions, which may hold sub-questions. */
public class PaperSolution extends BaseData {
    private long id;
    private String name;
    private List<Material> materials;
    private List<QuestionSolution> questions;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public List<QuestionSolution> getQuestions() {
        return questions;
    }
}
