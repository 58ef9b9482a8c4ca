/*
 * Carries the outcome of a remember action: updated remember progress for the subject, the id of
 * the next subject, a flag saying whether a next subject exists, and a flag for showing a
 * congratulation window.
 */
package com.vallenix.android.training_camp.summary.recitedata;

import com.vallenix.android.common.data.BaseData;

public class ReciteRememberRet extends BaseData {
    // data
    public RememberProcess subjectRememberProcess;
    public long nextReciteSubjectId;
    public boolean hasNextReciteSubject;
    public boolean popCongratulateWindow;

    // getter & setter
    public long getNextReciteSubjectId() {
        return nextReciteSubjectId;
    }

    public RememberProcess getSubjectRememberProcess() {
        return subjectRememberProcess;
    }

    public boolean isHasNextReciteSubject() {
        return hasNextReciteSubject;
    }

    public boolean isPopCongratulateWindow() {
        return popCongratulateWindow;
    }

    public void setSubjectRememberProcess(RememberProcess subjectRememberProcess) {
        this.subjectRememberProcess = subjectRememberProcess;
    }

    public static class RememberProcess extends BaseData {
        /**
         * Counts remembered items out of totalCount; for example, 3 of 10 leaves seven still to
         * remember.
         */
        public int rememberCount;
        public int totalCount;

        public int getRememberCount() {
            return rememberCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
