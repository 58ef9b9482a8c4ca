/*
 * Holds optional home-page extras as public fields filled from response data. These are flags for
 * study rooms and daily reports, an unread notice count, and nested entries for a graduate report,
 * a list of common cards, a yard link and a points activity. Only the common-entry list is guarded
 * against being absent.
 */
package com.vallenix.android.module.jingpinban.home.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ExtraEntry extends BaseData {

    public boolean showCoStudyRoom;

    public int unCheckNoticeCount;

    public UserGraduateReportEntry userGraduateReportEntry;

    public List<CommonEntry> commonEntries;

    public boolean showTaskDailyReport;

    public UserYardEntry userYardEntry;

    public AwardedTask userPointsActivityEntry;

    public boolean showExerciseStudyRoom;



    /**
     * Returns a fresh empty list when the field is null, so callers can iterate without a null
     * check. Anything added to that empty list is not stored on this object.
     */
    public List<CommonEntry> getCommonEntries() {
        return commonEntries == null ? new ArrayList<>() : commonEntries;
    }

    public static class CommonEntry extends BaseData {
        public String title;
        /**
         * Paired with endTime. The getters return both unchanged, so whether the time is shown is
         * left to the caller.
         */
        public boolean showEndTime;
        public long endTime;
        public String subTitle;
        public String jumpUrl;
        public String buttonText;

        public String getButtonText() {
            return buttonText;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowEndTime() {
            return showEndTime;
        }
    }

    public static class UserGraduateReportEntry extends BaseData {
        public String title;
        public String subTitle;
        public String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class UserYardEntry extends BaseData {
        public boolean showUserYard;
        public int yardId;
        public String tikuPrefix;
    }

    public static class AwardedTask extends BaseData {
        public boolean showUserPointsActivity;
        public long pointsActivityId;
        public boolean hasUnReceivedPoints;
        public int bizType;
        public String bizId;
    }
}
