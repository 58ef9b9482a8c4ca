/*
 * Renders a question's choices as a row of lettered buttons inside a collapsible panel with a
 * submit button. setQuestion rebuilds the row for each question: it picks a single- or
 * multi-answer selector, creates one option view per option and registers each with the selector.
 * The selector's change callback enables submit only while something is selected, and submit
 * passes the current selection to the callback given to setQuestion. collapseOptions and
 * expandOptions animate the panel and swap which of the collapse and expand buttons is visible.
 * The nested option views hold their own index and selected state and report each toggle to their
 * listener.
 */
package com.vallenix.android.module.video.play.page.common.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.databinding.VideoQuestionOptionsViewBinding;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.ui.RoundCornerButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerSelector;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.DisplayUtils;
import unnamed.LiveBarView;
import unnamed.MultiAnswerSelector;
import unnamed.OptionSelectListener;
import unnamed.OptionView;
import unnamed.ViewHelper;
import unnamed.SingleAnswerSelector;

public class QuestionOptionsView extends FbLinearLayout implements LiveBarView {

    /**
     * Inflated and attached in initView; every other method reads its views, so they rely on
     * initView having run.
     */
    public VideoQuestionOptionsViewBinding binding;

    /**
     * Replaced on every setQuestion; it is null until the first call, and until then submit does
     * nothing.
     */
    public Consumer<List<Integer>> answerCallback;
    /**
     * Selector for the current question, rebuilt by setQuestion; its selected data is what submit
     * hands to answerCallback.
     */
    public AnswerSelector optionGroup;

    public QuestionOptionsView(Context context) {
        super(context);
    }

    public QuestionOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setHeight(int height) {
        // Applies the option margin to the left and right of the options bar and sets the option
        // divider on the options container.
        int optionMargin = getResources().getDimensionPixelSize(R.dimen.video_question_option_margin);
        ViewHelper.setMargins(binding.optionsBar, optionMargin, 0, optionMargin, 0);
        binding.optionsContainer.setDividerDrawable(getResources().getDrawable(R.drawable.video_question_option_item_divider));
    }

    @Override
    public void initView(@NonNull Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        binding = VideoQuestionOptionsViewBinding.inflate(inflater, this, true);
        // Submit reports whatever is selected at click time, through getAnswer.
        binding.submit.setOnClickListener(v -> {
            if (answerCallback != null) {
                answerCallback.accept(getAnswer());
            }
        });
        binding.collapse.setOnClickListener(v -> {
            collapseOptions();
        });
        binding.expand.setOnClickListener(v -> {
            expandOptions();
        });
    }

    public void collapseOptions() {
        // The panel is hidden only when the slide-out animation ends, so the animation stays
        // visible; the two toggle buttons fade in parallel, and their visibility switches at that
        // same moment.
        runAnimation(binding.optionsPanel, R.anim.video_question_collapse_translate_out, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.optionsPanel.setVisibility(View.GONE);
                binding.collapse.setVisibility(View.GONE);
                binding.expand.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        runAnimation(binding.collapse, R.anim.video_question_collapse_alpha_out, null);
        runAnimation(binding.expand, R.anim.video_question_collapse_alpha_in, null);
    }

    public void expandOptions() {
        // Mirror of collapseOptions(). The panel is shown first so its animation can run; the
        // buttons' visibility is switched on animation end.
        binding.optionsPanel.setVisibility(View.VISIBLE);
        runAnimation(binding.optionsPanel, R.anim.video_question_collapse_translate_in, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.optionsPanel.setVisibility(View.VISIBLE);
                binding.collapse.setVisibility(View.VISIBLE);
                binding.expand.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        runAnimation(binding.collapse, R.anim.video_question_collapse_alpha_in, null);
        runAnimation(binding.expand, R.anim.video_question_collapse_alpha_out, null);
    }


    public void setQuestion(VideoQuestion question, List<Integer> answer, Consumer<List<Integer>> answerCallback) {
        this.answerCallback = answerCallback;
        // Clearing the container and creating a new selector each time discards the previous
        // question's options, so repeated calls never stack rows or keep old selections.
        binding.optionsContainer.removeAllViews();
        if (question.isSingleOption()) {
            optionGroup = new SingleAnswerSelector<>();
        } else {
            optionGroup = new MultiAnswerSelector();
        }
        // Registered before any option is added, so selection changes drive submit, which stays
        // enabled only while the selection is non-empty.
        optionGroup.setOnSelectionChangedListener((answers) -> updateSubmitButton(CollectionUtils.isNotEmpty(answers)));

        OptionView optionView;
        FbLinearLayout item;
        // One view per option, indexed from 0, so optionNum 4 produces buttons A to D; the view
        // type matches the selector type chosen above.
        for (int i = 0; i < question.optionNum; i++) {
            if (question.isSingleOption()) {
                SingleOptionView singleOptionView = new SingleOptionView(getContext());
                item = singleOptionView;
                optionView = singleOptionView;
            } else {
                MultiOptionView multiOptionView = new MultiOptionView(getContext());
                item = multiOptionView;
                optionView = multiOptionView;
            }
            optionGroup.addOption(optionView);
            ViewHelper.appendView(binding.optionsContainer, item);

            // Pre-checks the options listed in answer; an empty answer leaves every option
            // unchecked.
            boolean isChecked = isOptionChecked(answer, i);
            optionView.setupOption(i, isChecked);
        }
        // Submit starts disabled for every new question, and from then on the selector's change
        // listener controls it.
        updateSubmitButton(false);
    }

    /**
     * answer.contains(i) boxes i to an Integer and compares by value, so it tests whether the
     * index is in the list rather than treating i as a position.
     */
    public static boolean isOptionChecked(List<Integer> answer, int i) {
        if (CollectionUtils.isEmpty(answer)) {
            return false;
        }
        return answer.contains(i);
    }

    /**
     * Falls back to a new empty list before any question is set, so callers get a list rather than
     * null.
     */
    private List<Integer> getAnswer() {
        if (optionGroup != null) {
            return optionGroup.getSelectedData();
        }
        return new ArrayList<>();
    }

    /**
     * Enabled state and background color change together, so a disabled submit button always looks
     * disabled.
     */
    public final void updateSubmitButton(boolean enable) {
        binding.submit.setEnabled(enable);
        binding.submit.setBgColor(enable ? 0xFF3C7CFC : 0xFFD5D8DB);
    }

    /**
     * Loads the animation resource with the view's context and starts it on that view; listener
     * may be null when nothing has to happen at the end.
     */
    public final void runAnimation(View view, @AnimRes int id, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), id);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Option button for single-answer questions: a 34 dp square whose corner radius is half its
     * side, which draws a circle.
     */
    public static class SingleOptionView extends FbLinearLayout implements OptionView<Integer> {
        public int index;

        public RoundCornerButton button;
        /**
         * Current selected state; a click reads it at click time rather than the value passed to
         * setupOption.
         */
        public boolean selected;
        public OptionSelectListener selectListener;

        public SingleOptionView(Context context) {
            super(context);
        }

        public SingleOptionView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SingleOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void updateSelected(boolean selected) {
            setupOption(index, selected);
        }

        @Override
        public void initView(@NonNull Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.initView(context, inflater, attrs);
            button = new RoundCornerButton(context);
            button.setTextSize(15);
            button.setGravity(Gravity.CENTER);
            button.setBorderWidth(DisplayUtils.dp2px(1));
            int size = DisplayUtils.dp2px(34);
            button.setRadius(size / 2);

            ViewHelper.addViewWithSize(this, button, size, size);
        }

        @Override
        public Integer getOptionData() {
            return index;
        }

        /**
         * Stores index and state, labels the button with the index's letter, and applies one of
         * two fixed sets of background, text and border colors depending on selected.
         */
        public final void bindOption(int index, boolean selected) {
            this.index = index;
            this.selected = selected;
            button.setText(QuestionComponent.indexToLetter(index));
            if (selected) {
                button.setBgColor(0xFFF4F7FF);
                button.setTextColor(0xFF3C7CFC);
                button.setBorderColor(0xFF3C7CFC);
            } else {
                button.setBgColor(0xFFF8F8FD);
                button.setTextColor(0xFFC6CCDA);
                button.setBorderColor(0xFFF8F8FD);
            }
        }

        @Override
        public void setupOption(Integer index, boolean selected) {
            bindOption(index, selected);
            // Each click flips the stored state, restyles, then notifies the listener with the new
            // state, so a click on a selected option deselects it.
            setOnClickListener(v -> {
                boolean updatedSelected = !this.selected;
                bindOption(index, updatedSelected);
                if (selectListener != null) {
                    selectListener.onSelectChanged(updatedSelected);
                }
            });
        }

        @Override
        public void setSelectListener(OptionSelectListener listener) {
            this.selectListener = listener;
        }

        @Override
        public boolean isOptionSelected() {
            return selected;
        }
    }

    /**
     * Option button for multi-answer questions: same size and colors as SingleOptionView but with
     * 6 dp corners, which gives a rounded square.
     */
    public static class MultiOptionView extends FbLinearLayout implements OptionView<Integer> {
        public int index;
        public boolean selected;
        public RoundCornerButton button;

        public OptionSelectListener selectListener;

        public MultiOptionView(Context context) {
            super(context);
        }

        public MultiOptionView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MultiOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void updateSelected(boolean selected) {
            bindOption(index, selected);
        }

        @Override
        public void initView(@NonNull Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.initView(context, inflater, attrs);
            button = new RoundCornerButton(context);
            button.setTextSize(15);
            button.setGravity(Gravity.CENTER);
            button.setBorderWidth(DisplayUtils.dp2px(1));
            // Side of the square button in pixels, converted from 34 dp; the radius below is set
            // separately instead of from this size.
            int size = DisplayUtils.dp2px(34);
            button.setRadius(DisplayUtils.dp2px(6));

            ViewHelper.addViewWithSize(this, button, size, size);
        }

        @Override
        public Integer getOptionData() {
            return index;
        }

        public final void bindOption(int index, boolean selected) {
            this.index = index;
            this.selected = selected;
            button.setText(QuestionComponent.indexToLetter(index));
            if (selected) {
                button.setBgColor(0xFFF4F7FF);
                button.setTextColor(0xFF3C7CFC);
                button.setBorderColor(0xFF3C7CFC);
            } else {
                button.setBgColor(0xFFF8F8FD);
                button.setTextColor(0xFFC6CCDA);
                button.setBorderColor(0xFFF8F8FD);
            }
        }

        @Override
        public void setupOption(Integer index, boolean selected) {
            bindOption(index, selected);
            // Same toggle as in SingleOptionView: flip the stored state, restyle, then notify the
            // listener with the new state.
            setOnClickListener(v -> {
                boolean updatedSelected = !this.selected;
                bindOption(index, updatedSelected);
                if (selectListener != null) {
                    selectListener.onSelectChanged(updatedSelected);
                }
            });
        }

        @Override
        public void setSelectListener(OptionSelectListener listener) {
            this.selectListener = listener;
        }

        @Override
        public boolean isOptionSelected() {
            return selected;
        }
    }

}
