/*
 * Fills a paper report footer that holds a capacity panel and a chapter answer card. render fills
 * the panel from the report's keypoints. It then binds the caller's delegate to the answer card
 * and renders the card with the chapter count in five columns.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.ui.question.ChapterAnswerCard;

public class PaperReportFooter extends FbLinearLayout implements IThemable {
    private static final int NUM_ANSWER_CARD_COLUMNS = 5;

    @ViewId(R.id.label_answer_card)
    private TextView answerCardLabel;
    @ViewId(R.id.capacity_panel)
    private CapacityPanel capacityPanel;

    @ViewId(R.id.chapter_answer_card)
    private ChapterAnswerCard answerCard;

    public PaperReportFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperReportFooter(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);

        inflater.inflate(R.layout.view_paper_report_footer, this);
        // dip2pix turns 15 dp into pixels for the current density. setPadding also sets left,
        // right and bottom to zero, replacing any padding given in XML.
        setPadding(0, UIUtils.dip2pix(15), 0, 0);

        Injector.inject(this, this);
    }

    public void render(ExerciseReport report, int chapterCount, ChapterAnswerCard.ChapterAnswerCardDelegate answerCardDelegate) {
        capacityPanel.render(report.getKeypoints());

        // The delegate is attached first, so it is in place by the time answerCard.render runs.
        answerCardDelegate.delegate(answerCard);
        answerCard.render(chapterCount, NUM_ANSWER_CARD_COLUMNS);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(answerCardLabel, R.color.text_report_section_title);
        getThemePlugin().applyBackgroundColor(answerCard, R.color.bg_paper_report_answer_card);
    }
}
