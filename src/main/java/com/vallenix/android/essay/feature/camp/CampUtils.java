/*
 * Holds the camp solution endpoint and the JSON model for its response. Each Solution pairs one
 * question with its materials, and toPaperSolution merges a list of them into a single
 * PaperSolution.
 */
package com.vallenix.android.essay.feature.camp;

import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.ApiHost;
import unnamed.CollectionUtils;

public class CampUtils {

    /**
     * The host is read once, when the class is initialised; the two %d slots take productId first,
     * then exerciseId.
     */
    public static final String solutionUrlFormat = ApiHost.getHost() + "/android/shenlun/extreme/%d/%d/extremeShenlunSolution";

    public static class Solution
            extends BaseData {

        @SerializedName("questionWithSolutionVO")
        public ShenlunQuestion question;
        @SerializedName("materialVOs")
        public List<Material> materials;

        public static PaperSolution toPaperSolution(List<Solution> solutionList) {
            PaperSolution paperSolution = new PaperSolution();

            // An empty list yields a PaperSolution with neither questions nor materials set.
            if (CollectionUtils.isEmpty(solutionList)) {
                return paperSolution;
            }

            List<ShenlunQuestion> questionList = new LinkedList<>();
            List<Material> materials = new LinkedList<>();
            Set<Long> idSet = new HashSet<>();

            for (Solution solution : solutionList) {
                // Every solution contributes its question, in list order, even when it has no
                // materials.
                questionList.add(solution.question);
                if (CollectionUtils.isEmpty(solution.materials)) {
                    continue;
                }
                for (Material material : solution.materials) {
                    // Materials are deduplicated by id across all solutions, keeping the first one
                    // seen: solutions with materials [1,2] and [2,3] give [1,2,3]. The id is cast
                    // to long so that it matches the Set<Long> elements.
                    if (idSet.contains((long) material.getId())) {
                        continue;
                    }
                    idSet.add((long) material.getId());
                    materials.add(material);
                }
            }

            paperSolution.setMaterials(materials);
            paperSolution.setQuestions(questionList);
            return paperSolution;
        }
    }
}
