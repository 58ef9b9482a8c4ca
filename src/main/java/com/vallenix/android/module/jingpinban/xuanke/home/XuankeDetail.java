/*
 * Holds one selection task as parsed by Gson: the inherited summary fields plus briefs, limits,
 * the teacher in charge and a list of groups, each holding the themes a user can pick. Groups and
 * themes carry mutable counts and selected intervals, so the filters and the completion check read
 * whatever the screen has set locally, not only what came from the server. isLocalFinished is the
 * check XuankeHomeActivity runs before asking the server.
 */
package com.vallenix.android.module.jingpinban.xuanke.home;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.xuanke.history.XuankeSummary;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.LectureInterval;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class XuankeDetail extends XuankeSummary {
    public String brief;
    public String recommendBrief;
    public long modifyLimitTime;
    public int canChangeThemeCount;
    public Teacher inchargeTeacher;

    /**
     * Filled from the JSON key userReservations.
     */
    @SerializedName("userReservations")
    public List<YuyueGroup> yuyueGroups;


    /**
     * True only when every group has at least its required number selected; a group at 2 of 3
     * makes it false, while 4 of 3 still passes. An empty group list gives true.
     */
    public boolean isLocalFinished() {
        List<YuyueGroup> groups = getYuyueGroups();
        for (YuyueGroup group : groups) {
            if (group.getSelectedCount() < group.getNeedSelectCount()) {
                return false;
            }
        }
        return true;
    }

    public String getBrief() {
        return brief;
    }

    public String getRecommendBrief() {
        return recommendBrief;
    }

    public long getModifyLimitTime() {
        return modifyLimitTime;
    }

    public int getCanChangeThemeCount() {
        return canChangeThemeCount;
    }

    public Teacher getInchargeTeacher() {
        return inchargeTeacher;
    }

    public List<YuyueGroup> getYuyueGroups() {
        return yuyueGroups;
    }

    public static class YuyueGroup extends BaseData {

        /**
         * Read from the JSON key reservationId.
         */
        @SerializedName("reservationId")
        public long id;

        public String title;
        public int selectedCount;
        public int needSelectCount;
        public List<Theme> themes;

        /**
         * True only when the themes mix teacher-recommended and other entries; a null or empty
         * list, or one where every theme has the same flag, gives false.
         */
        public boolean shouldFold() {
            boolean hasRecommended = false;
            boolean hasNotRecommended = false;
            if (themes != null) {
                for (Theme theme : themes) {
                    if (theme.isTeacherRecommend()) {
                        hasRecommended = true;
                    } else {
                        hasNotRecommended = true;
                    }
                }
            }
            return hasNotRecommended && hasRecommended;
        }

        /**
         * Returns a new list of the recommended themes in their original order; a null themes list
         * gives an empty list rather than null.
         */
        public List<Theme> getRecommendThemes() {
            List<Theme> list = new LinkedList<>();
            if (themes != null) {
                for (Theme theme : themes) {
                    if (theme.isTeacherRecommend()) {
                        list.add(theme);
                    }
                }
            }
            return list;
        }

        /**
         * Themes without a selected interval, in original order, as a new list; empty when themes
         * is null.
         */
        public List<Theme> getChangeableThemes() {
            List<Theme> list = new LinkedList<>();
            if (themes != null) {
                for (Theme theme : themes) {
                    if (theme.getSelectedInterval() == null) {
                        list.add(theme);
                    }
                }
            }
            return list;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public int getNeedSelectCount() {
            return needSelectCount;
        }

        public List<Theme> getThemes() {
            return themes;
        }

        /**
         * Lets callers change the count locally, which changes the result of isLocalFinished
         * without a reload.
         */
        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }
    }

    public static class Theme extends BaseData {

        /**
         * Values meant for level; nothing here checks level against them.
         */
        public static final int THEME_LEVEL_NORMAL = 1;
        public static final int THEME_LEVEL_HIGH = 2;
        public static final int THEME_LEVEL_NONE = 3;

        public long reservationThemeId;
        public String title;
        public String subTitle;
        public LectureInterval selectedInterval;
        public boolean teacherRecommend;
        public int level;
        /**
         * Per-theme copies of the change count and edit limit, separate from the fields of the
         * same names on XuankeDetail and settable on their own.
         */
        public int canChangeThemeCount;
        public long modifyLimitTime;

        /**
         * Both time getters return 0 while no interval is selected, so callers get a number
         * instead of a null dereference.
         */
        public long getSelectStartTime() {
            return selectedInterval == null ? 0 : selectedInterval.getStartTime();
        }

        public long getSelectEndTime() {
            return selectedInterval == null ? 0 : selectedInterval.getEndTime();
        }

        public long getReservationThemeId() {
            return reservationThemeId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getLevel() {
            return level;
        }

        public int getCanChangeThemeCount() {
            return canChangeThemeCount;
        }

        public long getModifyLimitTime() {
            return modifyLimitTime;
        }

        public void setModifyLimitTime(long modifyLimitTime) {
            this.modifyLimitTime = modifyLimitTime;
        }

        public void setCanChangeThemeCount(int canChangeThemeCount) {
            this.canChangeThemeCount = canChangeThemeCount;
        }

        public boolean isTeacherRecommend() {
            return teacherRecommend;
        }

        public LectureInterval getSelectedInterval() {
            return selectedInterval;
        }

        public void setSelectedInterval(LectureInterval selectedInterval) {
            this.selectedInterval = selectedInterval;
        }
    }
}
