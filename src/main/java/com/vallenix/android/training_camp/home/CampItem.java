/*
 * Holds one camp entry filled from JSON through Gson field mapping: the current class type id,
 * rating flags, unlock counters and the list of purchased class types. getCurrPurchaseClassType
 * links the two levels by matching campId against each nested entry's id. The nested
 * PurchaseClassType wraps optional course set, course and quiz objects and turns their absence
 * into 0 or an empty string.
 */
package com.vallenix.android.training_camp.home;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampItem extends BaseData {

    /**
     * Constants callers can compare with the value from getLockStatus().
     */
    public static final int LOCK_STATUS_ALL_LOCKED = -2;
    public static final int LOCK_STATUS_CURRENT_LOCKED = -1;
    public static final int LOCK_STATUS_UNLOCKED = 1;

    /**
     * The JSON key currentClassTypeId fills this field, and getCurrPurchaseClassType matches it
     * against PurchaseClassType.id.
     */
    @SerializedName("currentClassTypeId")
    private int campId;
    private String className;
    private int classId;
    private int imGroupId;
    private String tikuPrefix;
    private boolean hasComment;
    private boolean canComment;
    private boolean finish;
    private long enrollTime;
    private int shuatiContentId;
    private int lockStatus;
    private int maxAutoUnlockDay;
    private int surplusAutoUnlockedDay;

    private List<PurchaseClassType> purchaseClassTypes;

    /**
     * Counts as rated when a comment exists or commenting is not allowed; for example, hasComment
     * false and canComment false still gives true.
     */
    public boolean isRated() {
        return hasComment || !canComment;
    }

    /**
     * Only hasComment changes, so with canComment false, isRated stays true even after
     * setRated(false).
     */
    public void setRated(boolean rated) {
        hasComment = rated;
    }

    public boolean isFinish() {
        return finish;
    }

    public int getCampId() {
        return campId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassId() {
        return classId;
    }

    public int getImGroupId() {
        return imGroupId;
    }

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public int getShuatiContentId() {
        return shuatiContentId;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getMaxAutoUnlockDay() {
        return maxAutoUnlockDay;
    }

    public int getSurplusAutoUnlockedDay() {
        return surplusAutoUnlockedDay;
    }

    public List<PurchaseClassType> getPurchaseClassTypes() {
        return purchaseClassTypes;
    }

    /**
     * Get the current PurchaseClassType
     *
     * @return PurchaseClassType
     */
    public PurchaseClassType getCurrPurchaseClassType() {
        // A missing list gives null instead of throwing, as does a list with no match; if several
        // entries share the id, the first one wins.
        if (purchaseClassTypes == null) {
            return null;
        }
        for (PurchaseClassType purchaseClassType : purchaseClassTypes) {
            if (campId == purchaseClassType.getCampId()) {
                return purchaseClassType;
            }
        }
        return null;
    }

    public static class PurchaseClassType extends BaseData {
        private int id;
        private String title;
        private String showTitle;
        private CourseSet tikuCourseSet;
        private Course tikuCourse;
        private Quiz quiz;

        /**
         * Returns id under the campId name, which is the value getCurrPurchaseClassType compares.
         */
        public int getCampId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShowTitle() {
            return showTitle;
        }

        /**
         * A missing nested object gives 0 for ids and an empty string for names, so these getters
         * need no null checks; getQuiz alone returns the raw, possibly null, quiz.
         */
        public int getCourseSetId() {
            return tikuCourseSet == null ? 0 : tikuCourseSet.getId();
        }

        public String getCoursePrefix() {
            return tikuCourse == null ? "" : tikuCourse.getPrefix();
        }

        public String getCourseSetName() {
            return tikuCourseSet == null ? "" : tikuCourseSet.getName();
        }

        public String getCourseName() {
            return tikuCourse == null ? "" : tikuCourse.getName();
        }

        public String getQuizName() {
            return quiz == null ? "" : quiz.getName();
        }

        public int getQuizId() {
            return quiz == null ? 0 : quiz.getId();
        }

        public int getCourseId() {
            return tikuCourse == null ? 0 : tikuCourse.getId();
        }

        public Quiz getQuiz() {
            return quiz;
        }
    }

}
