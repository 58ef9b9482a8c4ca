package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.common.data.BaseData;

/**
 * A question's solution without the question itself (the solution text, its source, tags, flags
 * and accessories), as the pure-solution list returns it; QuestionWithSolution joins it to its question.
 */
public class SolutionPure extends BaseData {
    private int id;
    private String solution;
    private String source;
    private IdName[] tags;
    private IdName[] flags;
    private Accessory[] solutionAccessories;

    public int getId() {
        return id;
    }

    public String getSolution() {
        return solution;
    }

    public String getSource() {
        return source;
    }

    public IdName[] getTags() {
        return tags;
    }

    public IdName[] getFlags() {
        return flags;
    }

    public Accessory[] getSolutionAccessories() {
        return solutionAccessories;
    }
}
