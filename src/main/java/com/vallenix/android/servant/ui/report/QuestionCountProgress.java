/*
 * Draws horizontal colored bars over a fixed background color, one bar per ProgressReport. Each
 * bar's length is its answer count divided by the total, scaled to the padded width. Its color is
 * picked from a seven-entry palette by the report's practice count. Every render overload builds a
 * ProgressReport array and ends in render(int, ProgressReport[]), which stores the data and
 * requests a redraw. onDraw does all the drawing.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.sikao.ProgressReport;

public class QuestionCountProgress extends View {

    /**
     * Palette indexed by practice count minus one, so counts must lie between 1 and 7 or onDraw
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] colors;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ProgressReport[] reports;
    private int total;

    public QuestionCountProgress(Context context) {
        super(context);
        init();
    }

    public QuestionCountProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionCountProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every constructor calls init, so the background and palette are set before any draw.
        setBackgroundResource(R.color.bg_answer_progress);

        colors = new int[7];
        initDrawables();
    }

    private void initDrawables() {
        colors[0] = getResources().getColor(R.color.progress_1);
        colors[1] = getResources().getColor(R.color.progress_2);
        colors[2] = getResources().getColor(R.color.progress_3);
        colors[3] = getResources().getColor(R.color.progress_4);
        colors[4] = getResources().getColor(R.color.progress_5);
        colors[5] = getResources().getColor(R.color.progress_6);
        colors[6] = getResources().getColor(R.color.progress_7);
    }

    public void render(int total, ProgressReport[] reports) {
        // Keeps the caller's array reference rather than a copy. invalidate schedules onDraw to
        // run with the new values.
        this.total = total;
        this.reports = reports;
        invalidate();
    }

    /**
     * Rainbow form: progresses[i] questions answered i + 1 times, one segment each.
     */
    public void render(int total, int[] progresses) {
        // For example {5, 3} becomes two reports: count 1 with 5 answers, then count 2 with 3
        // answers.
        ProgressReport[] progressReports = new ProgressReport[progresses.length];
        for (int i = 0; i < progresses.length; i++) {
            progressReports[i] = new ProgressReport();
            progressReports[i].setCount(i + 1);
            progressReports[i].setAnswerCount(progresses[i]);
        }
        render(total, progressReports);
    }

    /**
     * Single bar whose color comes from how, which must be 1 to 7.
     */
    public void render(int total, int progress, int how) {
        ProgressReport[] progressReports = new ProgressReport[1];
        progressReports[0] = new ProgressReport();
        progressReports[0].setCount(how);
        progressReports[0].setAnswerCount(progress);
        render(total, progressReports);
    }

    public void render(int total, ProgressReport progressReport) {
        render(total, new ProgressReport[]{progressReport});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws no bars when there is no data or the total is not positive, which also keeps the
        // ratio below from dividing by zero.
        if (CollectionUtils.isEmpty(reports) || total <= 0) {
            return;
        }

        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int endY = getHeight() - getPaddingBottom();
        int totalLength = getWidth() - startX - getPaddingRight();

        // Every bar starts at the left padding, so bars overlap in array order and a later, longer
        // bar covers the earlier ones.
        for (ProgressReport report : reports) {
            int progress = report.getAnswerCount();
            double ratio = (double)progress / total;
            // Truncates toward zero, for example total 50, 20 answers and 300 px of width give 0.4
            // × 300 = 120, so the bar ends 120 px past startX.
            int endX = startX + (int) (ratio * totalLength);
            int index = report.getCount() - 1;

            paint.setColor(colors[index]);
            canvas.drawRect(startX, startY, endX, endY, paint);
        }
    }
}
