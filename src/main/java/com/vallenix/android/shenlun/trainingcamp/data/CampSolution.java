/*
 * Gson-mapped record for one training-camp question with its materials, question type and key
 * points, plus a static converter that merges a list of such records into one UniSolutions. The
 * converter writes into the Solution objects it receives, setting their type and material, so
 * callers also see those changes through the original records.
 */
package com.vallenix.android.shenlun.trainingcamp.data;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.CollectionUtils;

public class CampSolution extends BaseData {
    @SerializedName("questionWithSolutionVO")
    public Solution question;
    @SerializedName("materialVOs")
    public List<Material> materials;
    public int questionType;
    @SerializedName("idName")
    public List<IdName> keypoints;

    /**
     * Returns a new UniSolutions without assigning either list when the input is null or empty.
     * Example: record A with materials m1, m2 and record B with m2, m3 give materials m1, m2, m3
     * in first-seen order, solutions A, B, A's material m1 and B's material m2.
     */
    public static UniSolutions toUniSolutions(List<CampSolution> solutions) {
        UniSolutions s = new UniSolutions();
        if (CollectionUtils.isEmpty(solutions)) {
            return s;
        }
        List<Solution> ss = new LinkedList<>();
        List<Material> materials = new LinkedList<>();
        // Deduplication compares getId() values across all records, so a material shared by
        // several questions is kept only once.
        Set<Object> materialIds = new HashSet<>();
        for (CampSolution solution : solutions) {
            ss.add(solution.question);
            // The type is held on the wrapper record, so it is copied onto the question object
            // that ends up in the result.
            solution.question.type = solution.questionType;

            if (CollectionUtils.isEmpty(solution.materials)) {
                continue;
            }
            for (Material material : solution.materials) {
                if (materialIds.contains(material.getId())) {
                    continue;
                }
                materialIds.add(material.getId());
                materials.add(material);
            }

            // Takes this record's first material even when the loop above skipped it as a
            // duplicate, so two questions may share one material; records without materials keep
            // whatever material their question already had.
            solution.question.material = solution.materials.get(0);
        }
        s.materials = materials;
        s.solutions = ss;
        return s;
    }
}
