package com.vallenix.android.ke.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.calendar.entity.TimetableMergeData;
import com.vallenix.android.router.annotation.Route;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.EpisodeNavigator;
import unnamed.TimeFormatter;

/**
 * The calendar of the user's episodes (/episode/calendar): a month's days, those with episodes
 * marked (KeApis.timetableList), and the episodes of the chosen day below
 * (KeApis.timetableDetail); an episode opens its player, or its replay once it has one.
 */
@Route("/episode/calendar")
public class CalendarCompactActivity extends BaseActivity {

    private final Calendar month = Calendar.getInstance();
    private final Set<Integer> daysWithEpisodes = new HashSet<>();
    private long selectedDay;

    private TextView monthView;
    private GridLayout daysView;
    private LinearLayout episodesView;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_calendar_compact_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_calendar_title);
        monthView = findViewById(R.id.calendar_month);
        daysView = findViewById(R.id.calendar_days);
        episodesView = findViewById(R.id.calendar_episodes);
        emptyView = findViewById(R.id.calendar_empty);
        findViewById(R.id.calendar_prev).setOnClickListener(v -> showMonth(-1));
        findViewById(R.id.calendar_next).setOnClickListener(v -> showMonth(1));
        month.set(Calendar.DAY_OF_MONTH, 1);
        selectedDay = startOfDay(System.currentTimeMillis());
        showMonth(0);
        loadDay(selectedDay);
    }

    /** Moves the calendar by a number of months and marks the days of that month that have episodes. */
    private void showMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        monthView.setText(String.format(Locale.CHINA, "%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        daysWithEpisodes.clear();
        renderDays();
        Calendar end = (Calendar) month.clone();
        end.add(Calendar.MONTH, 1);
        final long from = startOfDay(month.getTimeInMillis());
        KeApis.get().timetableList(from, startOfDay(end.getTimeInMillis()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (from != startOfDay(month.getTimeInMillis())) {
                        return; // another month is shown by now
                    }
                    Calendar c = Calendar.getInstance();
                    for (Long time : data.startTimes) {
                        c.setTimeInMillis(time);
                        daysWithEpisodes.add(c.get(Calendar.DAY_OF_MONTH));
                    }
                    renderDays();
                }, error -> renderDays());
    }

    private void renderDays() {
        daysView.removeAllViews();
        Calendar day = (Calendar) month.clone();
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            daysView.addView(dayCell(""));
        }
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            final long time = startOfDay(day.getTimeInMillis());
            TextView cell = dayCell(String.valueOf(d));
            cell.setTextColor(time == selectedDay ? Color.WHITE : daysWithEpisodes.contains(d) ? 0xff3c7cfc : 0xff3c464f);
            cell.setBackgroundColor(time == selectedDay ? 0xff3c7cfc : Color.TRANSPARENT);
            cell.setOnClickListener(v -> {
                selectedDay = time;
                renderDays();
                loadDay(time);
            });
            daysView.addView(cell);
        }
    }

    private TextView dayCell(String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = getResources().getDimensionPixelSize(R.dimen.ke_calendar_day_height);
        cell.setLayoutParams(params);
        return cell;
    }

    /** The episodes of one day, earliest first. */
    private void loadDay(final long day) {
        KeApis.get().timetableDetail(day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (day == selectedDay) {
                        renderEpisodes(data.episodes);
                    }
                }, error -> renderEpisodes(null));
    }

    private void renderEpisodes(List<TimetableMergeData.Item> episodes) {
        episodesView.removeAllViews();
        emptyView.setVisibility(episodes == null || episodes.isEmpty() ? View.VISIBLE : View.GONE);
        if (episodes == null) {
            return;
        }
        for (TimetableMergeData.Item item : episodes) {
            Episode episode = item.episode;
            View row = getLayoutInflater().inflate(R.layout.ke_calendar_episode_item, episodesView, false);
            ((TextView) row.findViewById(R.id.episode_title)).setText(episode.getTitle());
            ((TextView) row.findViewById(R.id.episode_time)).setText(TimeFormatter.formatRange(episode.getStartTime(), episode.getEndTime()));
            ((TextView) row.findViewById(R.id.episode_teacher_name)).setText(
                    episode.getTeacher() == null ? "" : episode.getTeacher().getName());
            row.setOnClickListener(v -> {
                if (episode.getPlayStatus() < 3) {
                    EpisodeNavigator.openEpisodePlayer(this, item.kePrefix, episode, 10);
                } else {
                    EpisodeNavigator.openEpisodeReplay(this, item.kePrefix, episode, 10);
                }
            });
            episodesView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
