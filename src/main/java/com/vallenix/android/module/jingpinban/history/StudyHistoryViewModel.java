/*
 * Pages a lecture's studied tasks and flattens them into date titles and task cards. loadPage
 * fetches tasks from the cursor, and buildHistoryItems inserts a title where each date group first
 * appears. The groups' titleShown flags live on the view model across pages, so a group that spans
 * two pages gets only one title. nextCursor counts only task cards, so the cursor is an offset in
 * tasks. onRefresh and onClear rebuild the groups, and hasMore from the last response decides
 * canLoadMore.
 */
package com.vallenix.android.module.jingpinban.history;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.TimeFormatter;
import unnamed.PagingViewModel;
import unnamed.PageCallback;
import unnamed.HistoryApi;

public class StudyHistoryViewModel extends PagingViewModel<StudyHistoryItem, Integer> {

    public final long lectureId;
    /**
     * Checked in order, newest first, and the first match wins. Each view model keeps its own
     * groups, made again with the day's thresholds and cleared titles on every refresh.
     */
    private DateSection[] dateGroups = newDateGroups();

    private static DateSection[] newDateGroups() {
        // Thresholds are today's start, one day earlier, seven days earlier and startOfDay(0). A
        // task matches a group when its day start is at or after that group's threshold.
        long today = TimeFormatter.startOfDay(System.currentTimeMillis());
        return new DateSection[]{
                new DateSection("今日", today),
                new DateSection("昨日", today - TimeUnit.DAYS.toMillis(1L)),
                new DateSection("一周内", today - TimeUnit.DAYS.toMillis(7L)),
                new DateSection("更早", TimeFormatter.startOfDay(0L)),
        };
    }
    /**
     *  最近一次请求是否返回了满页数据
     */
    public boolean hasMore;

    public StudyHistoryViewModel(long lectureId) {
        // Passes 10 to PagingViewModel.
        super(10);
        this.lectureId = lectureId;
    }

    @Override
    public void loadPage(Integer nextId, int pageSize, PageCallback<StudyHistoryItem> callback) {
        HistoryApi.getInstance().fetchTasks(lectureId, nextId, pageSize)
                .subscribe(new BaseRspObserver<List<Task>>() {
                    @Override
                    public void onSuccess(@NonNull List<Task> tasks) {
                        // A full page means more may exist, e.g. pageSize 10 with 10 tasks gives
                        // true and 7 gives false. When the last page is exactly full, one more
                        // request is made and it returns fewer tasks.
                        hasMore = tasks.size() >= pageSize;
                        callback.onSuccess(buildHistoryItems(tasks));
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        // On failure hasMore keeps its previous value and the error goes to the
                        // callback.
                        super.onFailed(code, e);
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Recreates the groups with current thresholds and cleared flags so titles are inserted
        // again into the reloaded list.
        dateGroups = newDateGroups();
    }

    @Override
    public boolean canLoadMore(List<StudyHistoryItem> currentItems, List<StudyHistoryItem> loadedItems, int pageSize) {
        return hasMore;
    }

    @Override
    public void onClear() {
        super.onClear();
        // Rebuilt for the same reason as in onRefresh, so a later load starts with no titles
        // marked as shown.
        dateGroups = newDateGroups();
    }

    @Override
    public Integer initialCursor() {
        // Paging starts at task offset 0.
        return 0;
    }

    @Override
    public Integer nextCursor(Integer currentCursor, List<StudyHistoryItem> loadedItems) {
        // Example: cursor 0 with a page of 2 titles and 10 cards gives 0 + 12 - 2 = 10, the number
        // of tasks consumed so far.
        int headerNum = 0;
        for (StudyHistoryItem item : loadedItems) {
            if (item.getType() == StudyHistoryItem.TYPE_TIME_TITLE) {
                headerNum++;
            }
        }
        return currentCursor + loadedItems.size() - headerNum;
    }

    /**
     *  把任务拉平成列表，在每个时间分组首次出现的位置插入分组标题，最后的列表就相当于
     *   -gt1
     *   -h1
     *   -h2
     *   -h3
     *   -gt2
     *   -h4
     *   -gt3
     * */
    public final List<StudyHistoryItem> buildHistoryItems(List<Task> tasks) {
        List<StudyHistoryItem> result = new ArrayList<>();
        long startOfDay;
        for (Task task : tasks) {
            // Compared by day start, so a task at any hour today falls in the today group.
            startOfDay = TimeFormatter.startOfDay(task.getStudiedTime());
            for (DateSection section : dateGroups) {
                // Groups are checked newest first and the loop stops at the first match. A task
                // from 3 days ago fails the today and yesterday checks and lands in the one-week
                // group.
                if (startOfDay >= section.threshold) {
                    if (!section.titleShown) {
                        result.add(new StudyHistoryItem(StudyHistoryItem.TYPE_TIME_TITLE,
                                section.title, null));
                        // The flag stays set on later pages, so the group's title is not inserted
                        // again until the groups are rebuilt.
                        section.titleShown = true;
                    }
                    break;
                }
            }
            // Each task yields exactly one card after any title. A task that matches no group
            // still gets its card, with no title before it.
            result.add(new StudyHistoryItem(StudyHistoryItem.TYPE_TASK_CARD, null, task));
        }
        return result;
    }

    /**
     * Uses a fresh set of groups, so it neither reads nor changes the view model's titleShown
     * flags. When no threshold matches, it falls through to an empty result.
     */
    public static String groupTitleFor(long studiedTime) {
        for (DateSection dateGroup : newDateGroups()) {
            if (studiedTime >= dateGroup.threshold) {
                return dateGroup.title;
            }
        }
        return "";
    }

    /**
     * threshold and title are fixed when created, while titleShown is changed by buildHistoryItems
     * as titles are inserted.
     */
    public static class DateSection {
        public final long threshold;
        public final String title;
        public boolean titleShown;

        public DateSection(String title, long threshold) {
            this.title = title;
            this.threshold = threshold;
        }
    }
}
