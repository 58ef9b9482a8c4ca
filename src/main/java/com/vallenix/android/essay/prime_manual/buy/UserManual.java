/*
 * Deserialized record linking a user to a manual review: its own id, a question id, whether it is
 * within its service period, and the nested review, which has an id and a title.
 */
package com.vallenix.android.essay.prime_manual.buy;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class UserManual extends BaseData {
    private long id;
    private long questionId;
    /**
     * Exposed as isInServiceLife().
     */
    private boolean inServiceLife;

    /**
     * Filled from the JSON key "primeManualReview", not "manualReview".
     */
    @SerializedName("primeManualReview")
    private ManualReview manualReview;

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public boolean isInServiceLife() {
        return inServiceLife;
    }

    public ManualReview getManualReview() {
        return manualReview;
    }

    public static class ManualReview extends BaseData {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

}
