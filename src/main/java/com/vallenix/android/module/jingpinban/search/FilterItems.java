/*
 * Holds the server's filter options in four lists and turns them into selectable filter groups,
 * then back into request and analytics maps. toFilterGroups wraps each list in a FilterGroup with
 * a query key, an analytics key and a display name. Callers record choices in each group's
 * selectedItemIds. The two build methods read those sets to make the search query and a readable
 * summary of the selection.
 */
package com.vallenix.android.module.jingpinban.search;

import com.vallenix.android.common.data.BaseData;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.text.TextUtils;

public class FilterItems extends BaseData {
    public List<FilterItem> phases;
    public List<FilterItem> promotedRates;
    public List<FilterItem> subjects;
    public List<FilterItem> userStatuses;

    public List<FilterItem> getPhases() {
        return phases;
    }

    public List<FilterItem> getPromotedRates() {
        return promotedRates;
    }

    public List<FilterItem> getSubjects() {
        return subjects;
    }

    public List<FilterItem> getUserStatuses() {
        return userStatuses;
    }

    public static class FilterItem extends BaseData {
        public final long id;
        public final String name;

        public FilterItem(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class FilterGroup extends BaseData {

        public final String requestQueryName;
        public final String statisticsName;
        public final String name;
        public final List<FilterItem> items;
        /**
         * This set is live and shared with callers: getSelectedItemIds returns it directly, and
         * setSelectedItemIds replaces its contents in place, so duplicate ids collapse into one
         * entry.
         */
        public final Set<Long> selectedItemIds;

        public FilterGroup(String requestQueryName, String statisticsName, String name, List<FilterItem> items) {
            this.requestQueryName = requestQueryName;
            this.statisticsName = statisticsName;
            this.name = name;
            this.items = items;
            this.selectedItemIds = new HashSet<>();
        }

        public List<FilterItem> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public Set<Long> getSelectedItemIds() {
            return selectedItemIds;
        }

        public void setSelectedItemIds(Collection<Long> ids) {
            selectedItemIds.clear();
            selectedItemIds.addAll(ids);
        }
    }

    /**
     * The group order is fixed here, and both build methods iterate in it; each group keeps a
     * reference to the source list, not a copy.
     */
    public static List<FilterGroup> toFilterGroups(FilterItems filterItems) {
        return Arrays.asList(
                new FilterGroup("promoted_rates", "select_level", "任务优先级", filterItems.getPromotedRates()),
                new FilterGroup("subject_ids", "select_subject", "科目", filterItems.getSubjects()),
                new FilterGroup("statuses", "select_performance", "完成情况", filterItems.getUserStatuses()),
                new FilterGroup("phase_ids", "select_stage", "学习阶段", filterItems.getPhases())
        );
    }

    /**
     * Groups with nothing selected are left out entirely; a group with ids 3 and 7 maps its query
     * key to "3,7" or "7,3", since the set has no defined order.
     */
    public static Map<String, String> buildFilterQueryMap(List<FilterGroup> filterGroups) {
        Map<String, String> r = new HashMap<>();
        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup.getSelectedItemIds().isEmpty()) {
                continue;
            }
            r.put(filterGroup.requestQueryName, TextUtils.join(",", filterGroup.getSelectedItemIds().toArray()));
        }
        return r;
    }

    public static Map<String, String> buildStatisticsQueryMap(List<FilterGroup> filterGroups) {
        Map<String, String> r = new HashMap<>();
        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup.getSelectedItemIds().isEmpty()) {
                // A group with no selection still gets an entry, holding the fixed placeholder
                // text, so every group's analytics key is present.
                r.put(filterGroup.statisticsName, "全部");
                continue;
            }
            StringBuilder sb = new StringBuilder();
            // Each selected id is matched against the group's items by id; ids with no matching
            // item add nothing, so a selection made only of unknown ids gives an empty string.
            for (Long selectedId : filterGroup.getSelectedItemIds()) {
                for (FilterItem filterItem : filterGroup.getItems()) {
                    if (filterItem.getId() == selectedId) {
                        sb.append(filterItem.getName()).append(",");
                        break;
                    }
                }
            }
            // Drops the trailing comma, so "Math,English," becomes "Math,English".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            r.put(filterGroup.statisticsName, sb.toString());
        }
        return r;
    }
}
