package com.vallenix.android.question.common.data.shenlun.question;

import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** An essay paper (or a set of questions) with its solutions: the materials and the questions in order. */
public class PaperSolution extends BaseData {

    private long id;
    /** The version of the mock-exam data the paper was served in. */
    public long dataVersion;
    private String name;
    private List<Material> materials;
    private List<ShenlunQuestion> questions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public List<ShenlunQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ShenlunQuestion> questions) {
        this.questions = questions;
    }
}
