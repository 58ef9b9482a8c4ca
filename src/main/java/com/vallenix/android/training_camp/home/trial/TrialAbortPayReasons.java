/*
 * Holds a list of reason entries, each a numeric id with its text; TrialLogic joins the chosen ids
 * into a comma-separated string when submitting them.
 */
package com.vallenix.android.training_camp.home.trial;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class TrialAbortPayReasons extends BaseData {
    public List<AbortPayReason> reasonList;

    public List<AbortPayReason> getReasonList() {
        return reasonList;
    }

    public static class AbortPayReason extends BaseData {
        public long reasonId;

        public String reason;

        public long getReasonId() {
            return reasonId;
        }

        public String getReason() {
            return reason;
        }
    }
}
