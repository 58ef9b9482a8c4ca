/*
 * Row view for one of a teacher's past episodes: bind() shows the title, star score, rating count
 * and time range from a TeacherEpisode. A tap logs an event and opens the episode through
 * EpisodeLauncher with the caller's source id.
 */
package com.vallenix.android.ke.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.TeacherEpisode;
import com.vallenix.android.ui.RatingBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.EpisodeLauncher;
import unnamed.EventLogger;
import unnamed.TimeFormatter;

public class TeacherEpisodeView extends FbLinearLayout {

    @BindView
    TextView titleView;

    @BindView
    RatingBar scoreView;

    @BindView
    TextView scoreTextView;

    @BindView
    TextView scoreNumberView;

    @BindView
    TextView timeView;

    @BindView
    View scoreArea;

    /**
     * Kept as an Activity because EpisodeLauncher.launch takes one, not just a Context.
     */
    private Activity activity;

    public TeacherEpisodeView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_teacher_episode, this, true);
        ButterKnife.bind(this);
    }

    public void bind(TeacherEpisode teacherEpisode, String eventSrcId) {
        titleView.setText(teacherEpisode.getTitle());
        scoreView.setScore(teacherEpisode.getEpisodeStat().getFiveGradeAvgScore());
        int count = teacherEpisode.getEpisodeStat().getCount();
        // With no ratings the count line shows the 'none' string and the score text is cleared,
        // while the bar still receives the average.
        if (count == 0) {
            scoreNumberView.setText(R.string.episode_score_none);
            scoreTextView.setText("");
        } else {
            String score = getContext().getString(R.string.episode_score_number, count);
            // The span runs from index 1 to length-1, so the formatted count text needs at least
            // two characters; a 5-character string gets characters 1 to 3 colored.
            SpannableStringBuilder builder = new SpannableStringBuilder(score);
            // color all but the first and last character
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 1, score.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreNumberView.setText(builder);
            // %.1f keeps one decimal in the default locale, so an average of 3.66 shows as 3.7.
            scoreTextView.setText(getResources().getString(R.string.episode_score, String.format("%.1f", teacherEpisode.getEpisodeStat().getFiveGradeAvgScore())));
        }
        String timetxt = TimeFormatter.formatRange(teacherEpisode.getStartTime(), teacherEpisode.getEndTime());
        timeView.setText(timetxt);

        // The lambda captures this bind's arguments and each bind replaces the listener, so a
        // reused row opens its current episode.
        setOnClickListener(v -> openHistory(eventSrcId, teacherEpisode, v));
    }

    private void openHistory(String eventSrcId, TeacherEpisode episode, View v) {
        EventLogger.getInstance().logEvent(getContext(), "fb_lecture_history_browse_access");
        EpisodeLauncher.launch(activity, eventSrcId, episode, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
