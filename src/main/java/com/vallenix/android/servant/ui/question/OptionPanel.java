/*
 * Lays out one OptionItem row per option string in a vertical list and keeps a question's
 * exclusion marks in step with ExerciseLogic. newInstance() picks the subclass from the question
 * type, and each subclass supplies the option type, the text normalization and the answer
 * extraction. render() stores the exercise and question ids, loads the saved exclusions when
 * answering is enabled, then tags and renders every row. saveExcludes() later gathers the excluded
 * rows' indices and stores them back under the same ids. Disabled panels show the correct answers
 * and swallow touches.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.logic.ExerciseLogic;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选项面板
 * 
 */
public abstract class OptionPanel extends FbLinearLayout implements ITextResizable {

    protected OptionPanelDelegate delegate;
    private boolean mEnabled;
    private List<OptionItem> optionItems;
    private int questionId;
    private int exerciseId;

    public OptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionPanel(Context context) {
        super(context);
    }

    /**
     * Returns null for any question type that none of the three tests accepts, so callers must
     * check the result; type 5 gets the true-or-false panel.
     */
    public static OptionPanel newInstance(Context context, int questionType) {
        if (QuestionUtils.isSingleChoiceType(questionType)) {
            return new SingleOptionPanel(context);
        } else if (QuestionUtils.isMultiChoiceType(questionType) ||
                QuestionUtils.isUncertainChoiceType(questionType)) {
            return new MultiOptionPanel(context);
        } else if (questionType == 5) {
            return new TrueOrFalseOptionPanel(context); 
        }
        return null;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void render(int courseId, int exerciseId, int questionId, String[] options, int[] userAnswers, boolean disable, int[] correctOptionIndices) {
        // Clears earlier rows and starts a fresh optionItems list, so rendering again never stacks
        // options.
        removeAllViews();

        this.exerciseId = exerciseId;
        this.questionId = questionId;
        this.mEnabled = !disable;
        optionItems = new ArrayList<OptionItem>();
        
        // Stays null when disabled; the loop reads it only on the enabled branch.
        Set<Integer> excludedAnswers = null;
        if (!disable) {
        	excludedAnswers = ExerciseLogic.getInstance().getExcludeAnswers(this.exerciseId, this.questionId);
        }

        for (int i = 0; i < options.length; i++) {
            String option = "";
            if (!ArrayUtils.isEmpty(options)) {
                option = options[i].trim();
            }
            option = normalizeOptionText(i, option);

            OptionItem itemView = new OptionItem(getContext());
            optionItems.add(itemView);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // initView runs before render, so the row already carries its index tag, which
            // getExcludes() reads back.
            initView(itemView, i, disable);
            addView(itemView, params);
            
            boolean checked = ArrayUtils.contains(userAnswers, i);
            boolean isCorrectAnswer = ArrayUtils.contains(correctOptionIndices, i);
            // In solution mode the correct answers are shown checked instead of the user's:
            // userAnswers {1} with correctOptionIndices {2} checks only row 2.
            if (disable) {
            	checked = isCorrectAnswer;
            }            
            boolean excluded = disable ? false : excludedAnswers.contains(i); 
            itemView.render(getOptionType(), courseId, option, i, mEnabled, checked, excluded);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True while disabled, so the panel takes every touch from the first down and its rows
        // never see taps.
        return !mEnabled;
    }

    @Override
    public void adjustFontSize(int fontSize) {
        // Needs render() to have run first, since optionItems is null until then.
        for (OptionItem itemView : optionItems) {
            itemView.adjustFontSize(fontSize);
        }
    }

    public void setDelegate(OptionPanelDelegate delegate) {
        this.delegate = delegate;
    }

    protected void initView(OptionItem view, int optionIndex, boolean disable) {
        view.setTag(optionIndex);
    }

    protected abstract int[] getAnswers(OptionItem view);
    protected abstract String normalizeOptionText(int index, String optionText);
    protected abstract OptionItem.OptionType getOptionType();

    /** The delegate of the oldest, flat question screens. */
    public interface IOptionPanelDelegate {
        void onAnswerChange(int[] answers);
    }

    /**
     * Wraps the older one-method delegate in an OptionPanelDelegate that forwards each answer
     * change.
     */
    public void setDelegate(final IOptionPanelDelegate delegate) {
        setDelegate(new OptionPanelDelegate() {
            @Override
            public void onAnswerChange(int[] answers) {
                delegate.onAnswerChange(answers);
            }
        });
    }

    public static abstract class OptionPanelDelegate {
        public abstract void onAnswerChange(int[] answers);

        public void delegate(OptionPanel optionPanel) {
            optionPanel.setDelegate(this);
        }
    }
    
    /**
     * Writes only in the enabled mode; a solution view never overwrites the stored exclusions.
     */
    protected void saveExcludes() {
        if (mEnabled) {
	    	ExerciseLogic.getInstance().setExcludeAnswers(exerciseId, questionId, getExcludes());
        }
    }
    
    private int[] getExcludes() {
    	List<Integer> checked = new ArrayList<Integer>();
        
        // Walks the child views, skips any that are not OptionItem, and collects the Integer tag
        // that initView() set on each excluded row.
        for (int i=0; i<getChildCount(); ++i) {
            View view = getChildAt(i);
            if (!(view instanceof OptionItem)) {
                continue;
            }
            
            OptionItem optionItem = (OptionItem)view;
            if (optionItem.isExcluded()) {
	            Integer tag = (Integer) optionItem.getTag();
	            checked.add(tag);
            }        
        }

        int[] answers = CollectionUtils.toIntArray(checked);
        return UniAnswerUtils.normalize(answers);
    }
}
