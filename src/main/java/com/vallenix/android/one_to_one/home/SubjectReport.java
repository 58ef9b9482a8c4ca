/*
 * Gson model of a subject report: share settings, an ability explanation, a set-wide statistics
 * block and a list of per-reservation stats. BasicReservationSummary is the shared base that
 * ReservationSummary extends and that each ReservationStat embeds. ReservationStat reuses
 * ReservationSummary.Report with the same null-guarded unwrapping. Only dirty and reservation can
 * be changed after parsing; every other field is read-only.
 */
package com.vallenix.android.one_to_one.home;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectReport extends BaseData {
    /**
     * Constant for comparing against a data type value; nothing in this file compares against it.
     */
    public static final int DATA_TYPE_SHENLUN = 10;

    private int dataType;

    private String shareId;
    private boolean supportShare;
    private String abilityExplain;

    private List<ReservationStat> reservationStats;

    private SubjectSetStat subjectSetStat;

    public int getDataType() {
        return dataType;
    }

    public String getShareId() {
        return shareId;
    }

    public boolean isSupportShare() {
        return supportShare;
    }

    public String getAbilityExplain() {
        return abilityExplain;
    }

    public SubjectSetStat getSubjectSetStat() {
        return subjectSetStat;
    }

    public List<ReservationStat> getReservationStats() {
        return reservationStats;
    }

    public static class BasicReservationSummary extends BaseData {
        private int id;

        private SubjectSet.Subject subject;

        private int status;

        BasicReservationSummary() {}

        public int getId() {
            return id;
        }

        /**
         * Only a status of exactly 6 counts as finished; any other value returns false, including
         * the default 0 when status is absent from the JSON.
         */
        public boolean isAllModuleFinished() {
            return status == 6;
        }

        public SubjectSet.Subject getSubject() {
            return subject;
        }
    }

    /**
     * Pairs one reservation with its merged report; when the report is missing, the shenlun and
     * ability getters return null and getDataType returns 0.
     */
    static class ReservationStat extends BaseData {
        @SerializedName("mergedAbilityReport")
        private ReservationSummary.Report abilityReport;
        private boolean selected;
        /**
         * Unlike selected, which comes only from JSON, dirty and reservation can be changed by
         * callers after parsing.
         */
        private boolean dirty;
        private BasicReservationSummary reservation;

        public boolean isDirty() {
            return dirty;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }

        public ReservationSummary.ShenlunAbilityReport getShenlunAbilityReport() {
            return abilityReport != null ? abilityReport.getShenlunAbilityReport() : null;
        }

        public ReservationSummary.AbilityReport getAbilityReport() {
            return abilityReport != null ? abilityReport.getAbilityReport() : null;
        }

        public int getDataType() {
            return abilityReport != null ? abilityReport.getDataType() : 0;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setReservation(BasicReservationSummary reservation) {
            this.reservation = reservation;
        }

        public BasicReservationSummary getReservation() {
            return reservation;
        }
    }

    public static class SubjectSetStat extends BaseData {
        private int dataType;

        private int finishedLessonCount;
        private int finishedLessonMinute;
        // 组合范围内的预测成绩增加值
        private float totalForecastScoreChange;
        // 组合范围内的正确率增加值
        @SerializedName(value = "totalScoreRatioChange")
        private float totalScoreRateChange;

        SubjectSetStat() {
        }

        public int getDataType() {
            return dataType;
        }

        public int getFinishedLessonCount() {
            return finishedLessonCount;
        }

        public int getFinishedLessonMinute() {
            return finishedLessonMinute;
        }

        public float getTotalForecastScoreChange() {
            return totalForecastScoreChange;
        }

        /**
         * Backed by the JSON key totalScoreRatioChange, through the annotation on its field, not
         * by a key named after the field, so renaming the field does not change what is read.
         */
        public float getTotalScoreRateChange() {
            return totalScoreRateChange;
        }
    }
}
