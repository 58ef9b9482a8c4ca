/*
 * Base for screens that show one question with an option panel. Subclasses supply the layout, the
 * question, the exercise and whether the panel is disabled. questionIndex is read from the
 * "questionIndex" argument unless it already holds a nonzero value. On every resume the panel is
 * drawn again with the user's saved answer, which is parsed from a comma-separated value.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.util.CollectionUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.ui.question.MultiOptionPanel;
import com.vallenix.android.servant.ui.question.OptionPanel;
import com.vallenix.android.servant.ui.question.SingleOptionPanel;

public abstract class BaseQuestionFragment extends BaseFragment {
    protected int questionIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 0 counts as unset, so an index a subclass set earlier is kept; an argument of 0 still
        // gives 0.
        if (questionIndex == 0) {
            Bundle args = getArguments();
            if (args != null) {
                questionIndex = args.getInt("questionIndex");
            }
        }
        // initView runs only after questionIndex is settled, so subclasses can use it there.
        initView();
    }

    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Question question = getQuestion();
        if (question != null) {
            // With no question, the panel is left as the layout has it.
            initOptionPanel();
        }
    }

    protected void initOptionPanel() {
        Question question = getQuestion();
        // Both panels are in the layout; the one that does not fit is hidden, and optionPanel()
        // returns the other one by the same test.
        if (question.isMultiChoice()) {
            UIUtils.hideView(getView().findViewById(R.id.option_panel_single));
        } else {
            UIUtils.hideView(getView().findViewById(R.id.option_panel_multi));
        }
        UIUtils.showView(optionPanel());
        String[] options = question.getOptions();
        int[] answers = getAnswers(questionIndex);
        // A disabled panel checks the options given as right: here the user's own answers. The wrong-question
        // book's pages have no exercise (0).
        optionPanel().render(0, getExercise() == null ? 0 : getExercise().getId(), question.getId(), options, answers, isOptionPanelDisable(),
                answers);
    }
    
    protected int[] getAnswers(int questionIndex) {
        // The empty default stands when there is no exercise, no answer at this index, or a blank
        // value.
        int[] answers = new int[0];
        Answer answer = getExercise() == null ? null : getExercise().getAnswers().get(questionIndex);
        if (answer != null && !StringUtils.isBlank(answer.getValue())) {
            // The stored value is split on commas into option indexes.
            answers = CollectionUtils.splitToInt(answer.getValue(), ",");
        }
        return answers;
    }
    
    protected abstract Question getQuestion();
    protected abstract Exercise getExercise();
    protected abstract int layoutId();
    protected abstract boolean isOptionPanelDisable();
    
    protected OptionPanel optionPanel() {
        // Chosen by isMultiChoice on each call, so getQuestion() must not return null here.
        return getQuestion().isMultiChoice() ? multiOptionPanel() : singleOptionPanel();
    }
    
    protected SingleOptionPanel singleOptionPanel() {
        return (SingleOptionPanel) getView().findViewById(R.id.option_panel_single);
    }
    
    protected MultiOptionPanel multiOptionPanel() {
        return (MultiOptionPanel) getView().findViewById(R.id.option_panel_multi);
    }
}
