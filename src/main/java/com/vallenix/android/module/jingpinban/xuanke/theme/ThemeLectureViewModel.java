/*
 * Holds the lesson-time picker state for one task and theme, each part in LiveData: the sorted day
 * summary, the selected day's intervals, the selected interval and the selected day. loadSummary
 * fills the days and clears the per-day cache. selectDay loads or reuses a day's intervals and
 * attaches conflicting themes. selectInterval marks one interval, and cancelConflictTheme cancels
 * the theme clashing with it. Every write uses setValue, which requires the main thread.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalSetRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.LectureInterval;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeIntervals;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeSummary;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiFactory;
import unnamed.CollectionUtils;
import unnamed.DayTimeConverter;
import unnamed.TimeFormatter;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.Observable;

public class ThemeLectureViewModel extends ViewModel {
    public final long taskId, themeId;
    /**
     * Intervals keyed by day, filled by selectDayAndRefresh and cleared by loadSummary. Cached
     * lists are changed in place when conflict themes are attached.
     */
    public final Map<Long, ThemeIntervals> intervalsCache = new HashMap<>();

    public final MutableLiveData<ThemeSummary> summaryLive = new MutableLiveData<>();
    public final MutableLiveData<ThemeIntervals> intervalsLive = new MutableLiveData<>();
    public final MutableLiveData<LectureInterval> intervalLive = new MutableLiveData<>();
    public final MutableLiveData<Long> selectedDayLive = new MutableLiveData<>();

    public ThemeLectureViewModel(long taskId, long themeId) {
        this.taskId = taskId;
        this.themeId = themeId;
    }

    public MutableLiveData<Long> getSelectedDayLive() {
        return selectedDayLive;
    }

    public MutableLiveData<ThemeIntervals> getIntervalsLive() {
        return intervalsLive;
    }

    public MutableLiveData<LectureInterval> getIntervalLive() {
        return intervalLive;
    }

    public MutableLiveData<ThemeSummary> getSummaryLive() {
        return summaryLive;
    }

    public void loadSummary(){
        // Clearing the cache first makes later day selections refetch instead of showing intervals
        // from before the reload.
        intervalsCache.clear();
        ApiFactory.api(1).getThemeSummary(taskId, themeId)
                .subscribe(new BaseRspObserver<ThemeSummary>() {
                    @Override
                    public void onSuccess(@NonNull ThemeSummary themeSummary) {
                        if(!CollectionUtils.isEmpty(themeSummary.getDayTimes())){
                            List<ThemeSummary.DayTime> dayTimes = themeSummary.getDayTimes();
                            for (ThemeSummary.DayTime dayTime : dayTimes) {
                                // Each day value is overwritten with DayTimeConverter's result,
                                // and the days are then sorted ascending by that converted value.
                                long converted = DayTimeConverter.convert(dayTime.getIntervalDayTime());
                                dayTime.setIntervalDayTime(converted);
                            }
                            Collections.sort(dayTimes, (d1, d2) -> Long.compare(d1.getIntervalDayTime(), d2.getIntervalDayTime()));
                        }
                        summaryLive.setValue(themeSummary);
                    }
                });
    }


    public void selectInterval(final LectureInterval interval) {
        // Does nothing until some day's intervals are published. Clearing the flag on every cached
        // day, not only the shown one, leaves the passed interval as the only selected one among
        // cached intervals.
        if (intervalsLive.getValue() == null) return;
        for (ThemeIntervals intervals : intervalsCache.values()) {
            for (LectureInterval i : intervals.getIntervals()) {
                i.setSelected(false);
            }
        }

        interval.setSelected(true);
        intervalLive.setValue(interval);
    }

    public void selectDay(long day, long themeReservationId) {
        selectDayAndRefresh(day, themeReservationId, false);
    }

    public void selectDayAndRefresh(long day, long themeReservationId, boolean refresh) {
        // Reselecting the current day is ignored unless refresh is true. Refresh only bypasses
        // this check: a cached day is still served from the cache below, with no request.
        if(!refresh && selectedDayLive.getValue() != null && selectedDayLive.getValue() == day){
            return;
        }
        selectedDayLive.setValue(day); // set at once: the intervals below may come back before a posted value lands

        ThemeIntervals cached = intervalsCache.get(day);
        if(cached != null){
            intervalsLive.setValue(cached);
            return;
        }

        // Load the day's intervals, then fetch the conflicting theme for every interval
        // that clashes with another reservation; publish once all lookups are done.
        ApiFactory.api(1).getThemeIntervals(taskId, themeId, day)
                .flatMap(rsp -> {
                    ThemeIntervals intervals = rsp.getData();
                    // Sorts by start time with nulls first; the nulls are removed just below.
                    Collections.sort(intervals.getIntervals(), (i1, i2) -> {
                        if (i1 == null && i2 == null) {
                            return 0;
                        } else if (i1 == null) {
                            return -1;
                        } else if (i2 == null) {
                            return 1;
                        } else {
                            return Long.compare(i1.getStartTime(), i2.getStartTime());
                        }
                    });
                    // The same list object is cached and then cleaned and enriched in place, so
                    // the cached entry ends up sorted, null-free and carrying conflict themes.
                    intervalsCache.put(day, intervals);
                    // Null entries are dropped, so the lookups, the cached list and the loops
                    // over it see only real intervals.
                    intervals.getIntervals().removeAll(Collections.singleton(null));
                    return Observable.fromIterable(intervals.getIntervals());
                })
                .filter(interval ->
                        interval.isHasTimeConflict() &&
                        interval.getConflictReservationThemeId() != themeReservationId
                )
                .concatMap(interval -> {
                    // Only intervals that clash with a reservation other than themeReservationId
                    // get a lookup, so the theme being edited is never its own conflict. concatMap
                    // runs the lookups one at a time in list order. A failed lookup becomes an
                    // empty BaseRsp, so it cannot end the chain.
                    return ApiFactory.api(1).getReservationTheme(taskId, interval.getConflictReservationThemeId())
                            .onErrorReturnItem(new BaseRsp<>())
                            .map(rsp -> {
                                // Whatever the response holds, including an empty response's data,
                                // is stored on the interval itself.
                                interval.setConflictThemeInterval(rsp.getData());
                                return interval;
                            });
                })
                .doFinally(() -> {
                    // Runs after completion or error. The result is published only if the day is
                    // still selected: pick day A, then day B before A finishes, and A's result is
                    // cached but not shown. If the intervals request itself fails, nothing is
                    // cached or published.
                    ThemeIntervals ti = intervalsCache.get(day);
                    if(ti != null && ObjectsCompat.equals(selectedDayLive.getValue(), day)){
                        intervalsLive.setValue(ti);
                    }
                })
                .subscribe(interval -> { }, throwable -> { });
    }

    public void cancelConflictTheme() {
        if (intervalLive.getValue() == null || intervalLive.getValue().getConflictThemeInterval() == null) {
            return;
        }
        final LectureInterval current = intervalLive.getValue();
        // The request cancels the conflicting theme's own selected interval, not the interval
        // being viewed.
        long intervalId = current.getConflictThemeInterval().getSelectedInterval().getIntervalId();

        IntervalSetRequest request = new IntervalSetRequest(taskId, intervalId);
        ApiFactory.api(1).cancelInterval(request).subscribe(new BaseRspObserver<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean result) {
                ToastUtils.showShort("取消成功");
                // Clears the conflict fields on the same object and republishes it, so observers
                // redraw the interval without the conflict.
                current.setConflictThemeInterval(null);
                current.setHasTimeConflict(false);
                current.setConflictReservationThemeId(0);
                intervalLive.setValue(current);

                if(intervalsLive.getValue() != null && summaryLive.getValue() != null){
                    ThemeIntervals intervals = intervalsLive.getValue();
                    // Recomputes whether any interval of the shown day still has a conflict theme,
                    // and stores that as hasLesson on the summary day that falls on the same
                    // calendar day.
                    boolean hasConflict = false;
                    for (LectureInterval interval : intervals.getIntervals()) {
                        if(interval.getConflictThemeInterval() != null){
                            hasConflict = true;
                            break;
                        }
                    }

                    List<ThemeSummary.DayTime> dayTimes = summaryLive.getValue().getDayTimes();
                    for (ThemeSummary.DayTime dayTime : dayTimes) {
                        if(TimeFormatter.isSameDay(dayTime.getIntervalDayTime(), intervals.getDayTime())){
                            dayTime.setHasLesson(hasConflict);
                            break;
                        }
                    }

                    // Setting the shown day again notifies selected-day observers, even if the
                    // value is unchanged.
                    selectedDayLive.setValue(intervals.getDayTime());
                }
            }
        });
    }

    public static class Factory implements ViewModelProvider.Factory {
        public final long taskId;
        public final long themeId;

        public Factory(long taskId, long themeId) {
            this.taskId = taskId;
            this.themeId = themeId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a ThemeLectureViewModel with the stored ids, so
            // the cast holds only when that class is requested.
            return (T) new ThemeLectureViewModel(taskId, themeId);
        }
    }
}
