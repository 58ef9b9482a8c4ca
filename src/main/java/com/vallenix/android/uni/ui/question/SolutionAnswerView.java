/*
 * Shows the answer part of a solution. That is one of: fixed custom text, a one-line summary for
 * choice questions, or a rich-text answer view for other question types. bind stores its arguments
 * and rebuilds every child on each call, so applyTheme can call it again to redraw in new theme
 * colours. For choice questions, the correct answer and, when asked for and wrong, the user's
 * answer are coloured with spans. Their offsets are computed from the fixed prefix strings.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.RichTextAnswer;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import unnamed.QuestionTypeUtils;
import unnamed.AnswerFormatter;
import unnamed.ThemeAware;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

public class SolutionAnswerView extends FbLinearLayout
        implements ThemeAware {
    /**
     * Saved in init and used by bind, so bind only works after construction has run init.
     */
    private LayoutInflater inflater;
    private TextView answerView;
    private SolutionSectionUbbView richAnswerView;
    private QuestionWithSolution question;
    private String customText;
    private int questionId;
    /**
     * The four bound values are kept so applyTheme can rebind with the same input.
     */
    private boolean showUserAnswer;

    public SolutionAnswerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionAnswerView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        super.init(context, inflater, attrs);
        this.inflater = inflater;
        setOrientation(VERTICAL);
    }

    public void bind(int questionId, QuestionWithSolution question,
                     boolean showUserAnswer, String customText) {
        this.questionId = questionId;
        this.question = question;
        this.showUserAnswer = showUserAnswer;
        this.customText = customText;
        // Dropping old children keeps repeated binds from stacking views.
        removeAllViews();
        // Non-blank custom text takes precedence over both the choice summary and the rich-text
        // answer.
        if (!StringUtils.isBlank(customText)) {
            inflater.inflate(2131494381, this);
            answerView = (TextView) findViewById(2131301149);
            answerView.setText(customText);
        } else {
            if (QuestionTypeUtils.isChoice(question.getType())) {
                inflater.inflate(2131494381, this);
                answerView = (TextView) findViewById(2131301149);
                String joinString = "";
                // Options are joined with a comma only for types the formatter says need one;
                // otherwise they are concatenated directly.
                if (AnswerFormatter.needsSeparator(question.getType())) {
                    joinString = ",";
                }
                String correctAnswer = AnswerFormatter.formatAnswer(question.getType(), question.getCorrectAnswer(), joinString);
                String text;
                SpannableString span;
                // The user's answer appears only when asked for, present and wrong; in every other
                // case only the correct answer is shown.
                if (showUserAnswer && question.getUserAnswer() != null && question.getUserAnswer().getAnswer() != null && !question.isCorrect()) {
                    String userAnswer = AnswerFormatter.formatAnswer(question.getType(), question.getUserAnswer().getAnswer(), joinString);
                    text = String.format("正确答案是%s，你的答案是%s。", correctAnswer, userAnswer);
                    span = new SpannableString(text);
                    // With correct "A" and user "B", the text is "正确答案是A，你的答案是B。", 14 chars. The
                    // correct span covers 5 to 6. The user span starts at 5 + 1 + 6 = 12 and ends
                    // at 13, which leaves the final full stop uncoloured.
                    span.setSpan(new ForegroundColorSpan(getCorrectColor()),
                            "正确答案是".length(), "正确答案是".length() + correctAnswer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getUserColor()),
                            "正确答案是".length() + correctAnswer.length() + "，你的答案是".length(), text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // One span runs from after the 5-char prefix to just before the closing full
                    // stop.
                    text = String.format("正确答案是%s。", correctAnswer);
                    span = new SpannableString(text);
                    span.setSpan(new ForegroundColorSpan(getCorrectColor()),
                            "正确答案是".length(), text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                answerView.setText(span);
            } else {
                addRichTextAnswer(questionId, question);
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (answerView != null) {
            getThemePlugin().applyTextColor(answerView, 2131100304);
            bind(questionId, question, showUserAnswer, customText);
        }
    }

    /**
     * Adds nothing when there is no correct answer, when its type is not rich text, or when its
     * text is empty. The cast to RichTextAnswer relies on the isRichText check above it.
     */
    private void addRichTextAnswer(int questionId, QuestionWithSolution question) {
        Answer correct = question.getCorrectAnswer();
        if (correct == null) {
            return;
        }
        if (!AnswerFormatter.isRichText(correct.getType())) {
            return;
        }

        richAnswerView = new SolutionSectionUbbView(getContext());
        String richText = ((RichTextAnswer) question.getCorrectAnswer()).getAnswer();
        if (TextUtils.isEmpty(richText)) {
            return;
        }
        // The section has an empty name; the question id is passed as the id the Ubb content is
        // rendered with.
        richAnswerView.bind("", questionId, richText);
        this.addView(richAnswerView);
    }

    @Override
    public boolean isThemeEnabled() {
        return true;
    }

    private int getCorrectColor() {
        return ResourceUtils.getColor(getContext(), 2131100291);
    }

    private int getUserColor() {
        return ResourceUtils.getColor(getContext(), 2131100293);
    }
}
