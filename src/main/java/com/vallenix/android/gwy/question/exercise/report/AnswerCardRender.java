package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import unnamed.ReportHost;

/**
 * The report's answer card: each question's number, coloured by its result (right, partly right,
 * wrong, not answered, written out and not marked), grouped under the sheet's chapters; tapping a
 * number opens the solutions at that question (its index in the exercise).
 */
public class AnswerCardRender extends ReportRender<AnswerCardRender.Data> {

    static final int COLUMNS = 5;

    public AnswerCardRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        if (data.answers == null || data.answers.isEmpty()) {
            return null;
        }
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setText("答题卡");
        card.addView(title);
        int index = 0;
        List<Chapter> chapters = new ArrayList<>();
        if (data.chapters != null) {
            for (Chapter chapter : data.chapters) {
                chapters.add(chapter);
            }
        }
        if (chapters.isEmpty()) {
            Chapter all = new Chapter();
            all.setQuestionCount(data.answers.size());
            chapters.add(all);
        }
        for (Chapter chapter : chapters) {
            if (chapter.getName() != null) {
                TextView name = new TextView(context);
                name.setText(chapter.getName());
                card.addView(name);
            }
            LinearLayout row = null;
            int end = Math.min(data.answers.size(), index + chapter.getQuestionCount());
            for (int i = index; i < end; i++) {
                if ((i - index) % COLUMNS == 0) {
                    row = new LinearLayout(context);
                    card.addView(row);
                }
                row.addView(numberView(data, i));
            }
            index = end;
        }
        return card;
    }

    private TextView numberView(Data data, int index) {
        AnswerReport answer = data.answers.get(index);
        int status = answer == null ? Answer.STATUS_NO_ANSWER : answer.getStatus();
        TextView number = new TextView(context);
        number.setText(String.valueOf(index + 1));
        number.setGravity(Gravity.CENTER);
        number.setTextColor(Color.WHITE);
        number.setBackgroundColor(colorOf(status));
        number.setTag(status);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        number.setLayoutParams(params);
        if (data.onClick != null) {
            number.setOnClickListener(v -> data.onClick.accept(index));
        }
        return number;
    }

    /** Green right, orange partly right, red wrong, blue written out (not marked), grey not answered. */
    static int colorOf(int status) {
        switch (status) {
            case Answer.STATUS_CORRECT:
                return Color.rgb(0x2e, 0xa0, 0x4f);
            case Answer.STATUS_PARTIAL:
                return Color.rgb(0xf0, 0x8c, 0x1e);
            case Answer.STATUS_WRONG:
                return Color.rgb(0xe0, 0x3c, 0x3c);
            case Answer.STATUS_CANNOT_ANSWER:
                return Color.rgb(0x3c, 0x7c, 0xfc);
            default:
                return Color.rgb(0x9a, 0x9a, 0x9a);
        }
    }

    public static class Data extends BaseData {
        final Chapter[] chapters;
        final List<AnswerReport> answers;
        final List<QuestionAnalysis> questionAnalyses;
        final Consumer<Integer> onClick;

        public Data(Chapter[] chapters, List<AnswerReport> answers, List<QuestionAnalysis> questionAnalyses,
                    Consumer<Integer> onClick) {
            this.chapters = chapters;
            this.answers = answers;
            this.questionAnalyses = questionAnalyses;
            this.onClick = onClick;
        }

        /** The card of a course's exercise (the course names the solutions the click opens). */
        public Data(String tiCourse, Chapter[] chapters, List<AnswerReport> answers,
                    List<QuestionAnalysis> questionAnalyses, Consumer<Integer> onClick) {
            this(chapters, answers, questionAnalyses, onClick);
        }

        /**
         * Tapping a question opens the exercise's solutions at it; {@code fromCampSubject} passes
         * on that the report was opened as a camp subject's (from 22).
         */
        public static Consumer<Integer> buildClickListener(android.app.Activity activity, String tiCourse,
                                                           long exerciseId, boolean fromCampSubject) {
            return index -> unnamed.Router.getInstance().open(activity, String.format("/%s/exercise/%s/solution?index=%s%s",
                    tiCourse, exerciseId, index, fromCampSubject ? "&from=22" : ""));
        }
    }
}
