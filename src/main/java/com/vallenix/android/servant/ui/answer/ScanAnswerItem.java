/*
 * One row of the scan-answer screen. It shows a 1-based question number and then either a grid of
 * option buttons for a choice answer or a single text field for a blank-filling answer. `render`
 * stores the `AnswerRenderData` in the view's tag, and the listeners read it back through
 * `getData`, so they act on whatever data is bound to the row at that moment. Button clicks and
 * text edits write the answer back into that data, notify the delegate and recolour the row.
 * `renderBackground` calls the delegate, so `setDelegate` has to run before `render`.
 */
package com.vallenix.android.servant.ui.answer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.AnswerUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.scan.SubmitExerciseActivity.AnswerRenderData;
import com.vallenix.android.servant.data.question.BlankFillingAnswer;
import com.vallenix.android.servant.data.question.ChoiceAnswer;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.ui.question.OptionItem.OptionType;
import com.vallenix.android.servant.util.QuestionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanAnswerItem extends FbLinearLayout {

    /**
     * Buttons per grid line. It also drives the margin calculation and the mapping from a button
     * index to its line and column in `getOptionButton`.
     */
    private static final int MAX_BUTTONS_PER_LINE = 5;

    private LinearLayout containerAnswer;
    private TextView indexView;
    private ScanAnswerItemDelegate delegate;

    public ScanAnswerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScanAnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanAnswerItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        this.setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.view_scan_answer_item, this);

        indexView = (TextView) findViewById(R.id.text_index);
        containerAnswer = (LinearLayout)findViewById(R.id.container_answers);
    }

    public void render(AnswerRenderData data) {
        // Drops all children from the previous binding before the new answer is drawn.
        containerAnswer.removeAllViews();
        // Stored first so the listeners created below can read the data through `getData`.
        setData(data);

        // update index
        int index = data.getQuestionIndex();
        // The stored index is 0-based, so question 0 is shown as "1".
        indexView.setText(String.valueOf(index + 1));

        // render choice data and blank filling data
        if (data.getAnswer() instanceof ChoiceAnswer) {
            renderChoiceData(data);
        } else if (data.getAnswer() instanceof BlankFillingAnswer) {
            renderBlankData(data);
        }

        // Runs for every answer type, including one that is neither choice nor blank-filling and
        // gets no input views.
        renderBackground(index, data.getAnswer().isDone());
    }

    private void renderChoiceData(AnswerRenderData data) {
        final int index = data.getQuestionIndex();
        final OptionType type = getOptionType(data.getQuestionType());

        // Every button is assumed to be as wide as the intrinsic width of the disabled
        // single-option drawable.
        int buttonWidth = getResources().getDrawable(R.drawable.option_btn_single_disable)
                                       .getIntrinsicWidth();
        int screenWidth = DataSource.getInstance().getPrefStore().getScreenWidth();
        // Horizontal gap between the five buttons on a line, using integer division. Example: a
        // screen width of 1080, 60 dip equal to 180 px and buttons 150 px wide give (1080 - 180 -
        // 750) / 4 = 37.
        int hMargin = (screenWidth - UIUtils.dip2pix(60) - MAX_BUTTONS_PER_LINE * buttonWidth) / (MAX_BUTTONS_PER_LINE - 1);
        int vMargin = UIUtils.dip2pix(10);

        // Number of lines, rounded up. Example: 7 answers give ceil(1.4) = 2 lines, the second
        // holding buttons 5 and 6.
        int lineCount = (int) Math.ceil(data.getAnswerCount() / (float)MAX_BUTTONS_PER_LINE);
        for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
            FbLinearLayout line = new FbLinearLayout(getContext());
            for (int columnIndex = 0; columnIndex < MAX_BUTTONS_PER_LINE; ++columnIndex) {
                // Buttons are numbered row by row; the loop stops once the index passes the answer
                // count.
                final int buttonIndex = lineIndex * MAX_BUTTONS_PER_LINE + columnIndex;
                if (buttonIndex >= data.getAnswerCount()) {
                    break;
                }

                ScanOptionButton button = new ScanOptionButton(getContext());
                // The button starts checked if its index is among the integers parsed from the
                // stored choice string.
                boolean choose = CollectionUtils.in(buttonIndex, AnswerUtils.toInt(((ChoiceAnswer) data.getAnswer()).getChoice()));
                button.render(buttonIndex, type, choose);
                button.setOnCheckedChangeListener(new ScanOptionButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(ScanOptionButton button, boolean isChecked) {
                        // The delegate is notified before the new choice is written into the
                        // answer.
                        delegate.onAnswerChange();

                        AnswerRenderData data = getData();
                        ChoiceAnswer answer = (ChoiceAnswer) data.getAnswer();

                        List<Integer> answerIndex = new ArrayList<Integer>();
                        // The full choice list is rebuilt from every button. For single-choice and
                        // true/false questions, each button except the one clicked is unchecked
                        // through `setChoose`, which does not fire its listener.
                        for (int id = 0; id < data.getAnswerCount(); ++id) {
                            ScanOptionButton optionButton = getOptionButton(id);
                            if ((type == OptionType.SINGLE || type == OptionType.TRUE_OR_FALSE)
                                    && id != buttonIndex) {
                                optionButton.setChoose(false);
                            }

                            if (optionButton.isChecked()) {
                                answerIndex.add(id);
                            }
                        }

                        // Example: buttons 0 and 2 checked give the list [0, 2], which
                        // `AnswerUtils.toString` turns back into the stored choice string.
                        answer.setChoice(AnswerUtils.toString(CollectionUtils.toIntArray(answerIndex)));
                        renderBackground(index, answer.isDone());
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Only buttons after the first column get a left gap, and only lines after the
                // first get a top gap.
                if (columnIndex > 0) {
                    params.leftMargin = hMargin;
                }
                if (lineIndex > 0) {
                    params.topMargin = vMargin;
                }
                line.addView(button, params);
            }
            containerAnswer.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private OptionType getOptionType(int questionType) {
        // The true/false check comes first, so a type that passes both checks is treated as
        // true/false. Anything that passes neither counts as multiple choice.
        return QuestionUtils.isTrueOrFalseType(questionType) ? OptionType.TRUE_OR_FALSE :
                QuestionUtils.isSingleChoiceType(questionType) ? OptionType.SINGLE : OptionType.MULTI;
    }

    private void renderBlankData(AnswerRenderData data) {
        final int index = data.getQuestionIndex();
        EditText editText = null;
        if (containerAnswer.getChildCount() == 0) {
            editText = new EditText(getContext());
            editText.addTextChangedListener(new TextWatcher(){

                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                public void afterTextChanged(Editable s) {
                    AnswerRenderData data = getData();
                    BlankFillingAnswer answer = (BlankFillingAnswer) data.getAnswer();
                    // Only one blank is kept: the whole field, with surrounding whitespace
                    // trimmed.
                    answer.setBlank(s.toString().trim());
                    delegate.onAnswerChange();
                    renderBackground(index, answer.isDone());
                }
            });
            containerAnswer.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            editText = (EditText) containerAnswer.getChildAt(0);
        }

        String[] oldAnswer = ((BlankFillingAnswer) data.getAnswer()).getBlanks();
        // Only the first stored blank is shown. Because the watcher is already attached, `setText`
        // fires `afterTextChanged`, which writes the trimmed text back and notifies the delegate.
        // A null or empty array leaves the field blank.
        if (oldAnswer != null && oldAnswer.length > 0) {
            editText.setText(oldAnswer[0]);
        }
    }

    private void renderBackground(int index, boolean isAnswered) {
        // The warning colour wins when the delegate asks for it and the answer is not done.
        // Otherwise the colour alternates in blocks of five: indexes 0–4 and 10–14 use section 1,
        // indexes 5–9 use section 2.
        if (delegate.needShowEmptyWarning() && !isAnswered) {
            setBackgroundColor(getResources().getColor(R.color.bg_scan_not_answer));
        } else if (index % 10 < 5) {
            setBackgroundColor(getResources().getColor(R.color.bg_scan_section_1));
        } else {
            setBackgroundColor(getResources().getColor(R.color.bg_scan_section_2));
        }
    }

    private ScanOptionButton getOptionButton(int index) {
        int lineIndex = (int)Math.floor(index / (float)MAX_BUTTONS_PER_LINE);
        ViewGroup line = (ViewGroup) containerAnswer.getChildAt(lineIndex);
        return (ScanOptionButton) line.getChildAt(index - lineIndex * MAX_BUTTONS_PER_LINE);
    }

    private AnswerRenderData getData() {
        // Returns the data that `setData` stored in `render`.
        return (AnswerRenderData) getTag();
    }

    private void setData(AnswerRenderData data) {
        setTag(data);
    }

    public void setDelegate(ScanAnswerItemDelegate delegate) {
        this.delegate = delegate;
    }

    public static interface ScanAnswerItemDelegate {
        void onAnswerChange();
        boolean needShowEmptyWarning();
    }
}
