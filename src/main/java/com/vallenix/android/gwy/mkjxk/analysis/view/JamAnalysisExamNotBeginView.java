/*
 * Renders the pre-exam notice. The constructor inflates its layout into the given container and
 * binds tvExamTip and rootContainer from it. showExamTip then writes one styled line: the exam
 * time in one color, followed by a reminder naming the course in another. formatExamTime builds
 * that time text from the start and end instants and adds a day-period label chosen by the start's
 * local hour.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.DateTimeHelper;
import unnamed.R;

// 考前视图
public class JamAnalysisExamNotBeginView {
    @BindView
    TextView tvExamTip;

    @BindView
    ViewGroup rootContainer;
    private Context context;

    public JamAnalysisExamNotBeginView(Context context, ViewGroup rootContainer) {
        this.context = context;
        // Inflating with the container as parent attaches the views to it, so the bind on the next
        // line can find their ids inside rootContainer.
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_analysis_exam_not_begin_view, rootContainer);
        ButterKnife.bind(this, rootContainer);
    }

    public void showExamTip(String course, long startTime, long endTime) {
        // In SpanUtils each setForegroundColor styles the piece appended just before it, so the
        // separating space keeps the default color.
        SpannableStringBuilder builder = new SpanUtils()
                .append(formatExamTime(startTime, endTime))
                .setForegroundColor(context.getResources().getColor(R.color.mkds_color_3c7cfc))
                .append(" ")
                .append(String.format(context.getString(R.string.mkds_remember_attend_jam), course))
                .setForegroundColor(context.getResources().getColor(R.color.mkds_color_afc0dd))
                .create();
        tvExamTip.setText(builder);
    }

    // 格式化考试时间
    private String formatExamTime(long startTime, long endTime) {
        // date
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(startTime);
        // HOUR_OF_DAY is 0 to 23 in the default time zone, so one of the four branches always
        // applies and dayPeriod never stays empty.
        int hour = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
        String dayPeriod = "";
        // 凌晨：00:00-05:00
        if (hour >= 0 && hour < 5) {
            dayPeriod = "凌晨";
        } else if (hour >= 5 && hour < 12) {
            dayPeriod = "上午";
        }
        // 下午：12:00-18:00
        else if (hour >= 12 && hour < 18) {
            dayPeriod = "下午";
        }
        // 晚上：18:00-24:00
        else if (hour >= 18 && hour < 24) {
            dayPeriod = "晚上";
        }

        StringBuilder contentBuilder = new StringBuilder();

        // E.g. a start at 14:30 and an end at 16:00 give the date, the weekday in parentheses,
        // then 下午14:30-16:00, because the label comes straight before a 24-hour time.
        contentBuilder.append(DateTimeHelper.format(startTime, dateFormat))
                .append("(").append(DateTimeHelper.getWeekDay(startTime)).append(")")
                .append(dayPeriod)
                .append(DateTimeHelper.format(startTime, timeFormat)).append("-")
                .append(DateTimeHelper.format(endTime, timeFormat));
        return contentBuilder.toString();
    }

    public View getRootContainer() {
        return rootContainer;
    }
}
