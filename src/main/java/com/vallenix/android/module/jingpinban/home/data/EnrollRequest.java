/*
 * Builds the request body for an enrollment call from a lecture-enrollment id, a task id and an
 * optional payload. The two-argument factory passes a null payload.
 */
package com.vallenix.android.module.jingpinban.home.data;

import com.vallenix.android.common.data.BaseData;

public class EnrollRequest extends BaseData {

    public long userPrimeLectureId;
    public long userTaskId;
    public EnrollPayload enrollPayload;


    public static EnrollRequest create(final long userPrimeLectureId, final long userTaskId) {
        return EnrollRequest.create(userPrimeLectureId, userTaskId, null);
    }

    public static EnrollRequest create(final long userPrimeLectureId, final long userTaskId, final EnrollPayload enrollPayload) {
        EnrollRequest enrollRequest = new EnrollRequest();
        enrollRequest.userPrimeLectureId = userPrimeLectureId;
        enrollRequest.userTaskId = userTaskId;
        enrollRequest.enrollPayload = enrollPayload;
        return enrollRequest;
    }

    public static class EnrollPayload extends BaseData {
        public int attendRole;

        public EnrollPayload(boolean isPassive) {
            // A passive attendee becomes 1 and every other case becomes 2, so this constructor
            // never produces any other value.
            this.attendRole = isPassive ? 1 : 2;
        }
    }
}
