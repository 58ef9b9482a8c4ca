package com.vallenix.android.business.question.data;

import com.google.gson.annotations.SerializedName;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The solutions of some questions (a paper's, a question's) with the materials they use. */
public class UniSolutions extends BaseData {
    @SerializedName(value = "solutions", alternate = {"questions"})
    public List<Solution> solutions;
    public List<Material> materials;
}
