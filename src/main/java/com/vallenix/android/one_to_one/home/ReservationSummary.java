/*
 * Gson model of a reservation summary. It adds an ability report, modules, a lesson and a message
 * to the id, subject and status inherited from SubjectReport.BasicReservationSummary. The JSON key
 * mergedAbilityReport fills a Report wrapper, and the outer getters unwrap it with null guards, so
 * a missing report gives null, or 0 for the data type. The nested classes' no-argument
 * constructors are not public, so instances are built only inside this package or reflectively.
 */
package com.vallenix.android.one_to_one.home;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.one_to_one.detail.reservation.ModuleModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReservationSummary extends SubjectReport.BasicReservationSummary {
    /**
     * Constant for comparing against getDataVersion(); nothing in this class checks it.
     */
    public static final int DATA_VERSION_LEGACY = 1;

    @SerializedName("mergedAbilityReport")
    private Report abilityReport;

    private int dataVersion;
    private boolean showLectureReservation;
    private List<ModuleModel> modules;
    private Lesson lesson;
    private Message message;

    public int getDataVersion() {
        return dataVersion;
    }

    public boolean isShowReservation() {
        return showLectureReservation;
    }

    public List<ModuleModel> getModules() {
        return modules;
    }

    /**
     * Returns an empty string rather than null when no message block was sent, so callers can
     * display the result directly.
     */
    public String getLastMessage() {
        return message != null ? message.lastMessage : "";
    }

    public boolean hasNewMessage() {
        return message != null && message.hasNew;
    }

    /**
     * Does nothing when message is null, so setting or clearing the flag never creates a message
     * block.
     */
    public void setNewMessage(boolean newMessage) {
        if (message != null) {
            message.hasNew = newMessage;
        }
    }

    public ShenlunAbilityReport getShenlunAbilityReport() {
        return abilityReport != null ? abilityReport.getShenlunAbilityReport() : null;
    }

    public AbilityReport getAbilityReport() {
        return abilityReport != null ? abilityReport.getAbilityReport() : null;
    }

    public int getDataType() {
        return abilityReport != null ? abilityReport.getDataType() : 0;
    }

    public Lesson getLesson() {
        return lesson;
    }

    /**
     * Unlike the other accessors, this one has no null guard, so lesson must be non-null before it
     * is called.
     */
    public Teacher getTeacher() {
        return lesson.getTeacher();
    }

    public static class AbilityReport extends BaseData {
        private float forecastScore;
        private float forecastScoreChange;
        private KeypointChange baseKeypointChange;
        private List<KeypointChange> keypointChanges;

        AbilityReport() {
        }

        public float getForecastScore() {
            return forecastScore;
        }

        public float getForecastScoreChange() {
            return forecastScoreChange;
        }

        /**
         * Reads the private fields of baseKeypointChange directly, which nested classes of the
         * same outer class are allowed to do. With no base entry, both ratio getters return 0.
         */
        public float getKeypointCorrectRatio() {
            return baseKeypointChange != null ? baseKeypointChange.correctRatio : 0;
        }

        public float getKeypointCorrectRatioChange() {
            return baseKeypointChange != null ? baseKeypointChange.correctRatioChange : 0;
        }

        public List<KeypointChange> getKeypointChanges() {
            return keypointChanges;
        }
    }

    public static class KeypointChange extends BaseData {
        private float correctRatio;
        private float correctRatioChange;
        private int capacity;
        private String name;
        private int oldCapacity;

        KeypointChange() {
        }

        public int getCapacity() {
            return capacity;
        }

        public String getName() {
            return name;
        }

        public int getOldCapacity() {
            return oldCapacity;
        }
    }

    public static class ShenlunAbilityReport extends BaseData {
        private float scoreRatio;
        private float scoreRatioChange;

        ShenlunAbilityReport() {}

        public float getScoreRatio() {
            return scoreRatio;
        }

        public float getScoreRatioChange() {
            return scoreRatioChange;
        }
    }

    static class Report extends BaseData {
        private int dataType;

        /**
         * Accepts either abilityReport or xingceAbilityReport as the JSON key for this same field.
         */
        @SerializedName(value = "abilityReport", alternate = "xingceAbilityReport")
        private AbilityReport abilityReport;

        private ShenlunAbilityReport shenlunAbilityReport;

        public int getDataType() {
            return dataType;
        }

        public AbilityReport getAbilityReport() {
            return abilityReport;
        }

        public ShenlunAbilityReport getShenlunAbilityReport() {
            return shenlunAbilityReport;
        }
    }

    static class Message extends BaseData {
        private String lastMessage;
        /**
         * Can still change after parsing through setNewMessage, so the outer summary can update
         * the unread flag.
         */
        private boolean hasNew;

        private Message() {
        }
    }
}
