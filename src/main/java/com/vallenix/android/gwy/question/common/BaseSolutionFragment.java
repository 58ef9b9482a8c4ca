package com.vallenix.android.gwy.question.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.AppConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberFormatter;
import unnamed.SolutionViewModel;
import unnamed.SolutionFooter;
import unnamed.SolutionFooterDelegate;
import unnamed.SolutionViewModelHolder;

/**
 * One question's solution page: its number and result, the stem and options, the right answer and
 * the user's. The solutions come from {@link #createViewModel}, by default the host screen's.
 * Service types (the extra services a page offers) listed by {@link #setHiddenServiceTypes} are
 * not offered.
 */
public class BaseSolutionFragment extends Fragment {

    /** The key of the page's prefix: the course its question belongs to. */
    public static final String ARG_PREFIX = "solution.prefix";
    public static final String ARG_QUESTION_ID = "solution.question.id";
    public static final String ARG_EXTRA = "solution.extra";
    public static final String ARG_FIRST_MODE = "solution.mode.first";
    public static final String ARG_SECOND_MODE = "solution.mode.second";
    private static final String ARG_HIDDEN_SERVICE_TYPES = "solution.hidden.service.types";

    protected long questionId;
    protected String tiCourse;
    protected SolutionViewModel viewModel;
    private LinearLayout contentView;

    /** A page of the question of the sheet {@code sheetName}; {@code hideSolution} leaves out the right answer. */
    public static BaseSolutionFragment newInstance(String tiCourse, long questionId, String sheetName,
                                                   boolean txyVideoEnabled, boolean hideSolution) {
        BaseSolutionFragment fragment = new BaseSolutionFragment();
        fragment.setArguments(createArgumentsWithModes(tiCourse, questionId, sheetName, txyVideoEnabled, hideSolution));
        return fragment;
    }

    /** A page of a browsed question (no user answer); {@code title} is the list's. */
    public static BaseSolutionFragment newInstance(String tiCourse, long questionId, String title) {
        BaseSolutionFragment fragment = new BaseSolutionFragment();
        fragment.setArguments(createArguments(tiCourse, questionId, title));
        return fragment;
    }

    public static Bundle createArguments(String prefix, long questionId, String extra) {
        return createArgumentsWithModes(prefix, questionId, extra, false, false);
    }

    /** The arguments of a page: its prefix (the course), the question, an extra text and two switches of the kind of page. */
    public static Bundle createArgumentsWithModes(String prefix, long questionId, String extra,
                                                  boolean firstMode, boolean secondMode) {
        Bundle args = new Bundle();
        args.putString(ARG_PREFIX, prefix);
        args.putLong(ARG_QUESTION_ID, questionId);
        args.putString(ARG_EXTRA, extra);
        args.putBoolean(ARG_FIRST_MODE, firstMode);
        args.putBoolean(ARG_SECOND_MODE, secondMode);
        return args;
    }

    public void setHiddenServiceTypes(List<Integer> serviceTypes) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putIntegerArrayList(ARG_HIDDEN_SERVICE_TYPES, new ArrayList<>(serviceTypes));
        setArguments(args);
    }

    /** The same as {@link #setHiddenServiceTypes}. */
    public void setHiddenTypes(List<Integer> types) {
        setHiddenServiceTypes(types);
    }

    public List<Integer> getHiddenServiceTypes() {
        List<Integer> types = getArguments() == null ? null : getArguments().getIntegerArrayList(ARG_HIDDEN_SERVICE_TYPES);
        return types == null ? new ArrayList<>() : types;
    }

    /** The solutions this page reads: the host screen's. */
    public SolutionViewModel createViewModel(FragmentActivity hostActivity) {
        return ((SolutionViewModelHolder) hostActivity).getViewModel();
    }

    /** Whether the page leaves out the right answer (the second mode of {@link #newInstance}). */
    protected boolean isSolutionHidden() {
        return getArguments() != null && getArguments().getBoolean(ARG_SECOND_MODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        contentView = new LinearLayout(inflater.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        // the page's lines stand off the screen's edges
        contentView.setPadding(unnamed.DisplayUtils.dp2px(16), unnamed.DisplayUtils.dp2px(12),
                unnamed.DisplayUtils.dp2px(16), unnamed.DisplayUtils.dp2px(16));
        scrollView.addView(contentView);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        questionId = args.getLong(ARG_QUESTION_ID);
        tiCourse = args.getString(ARG_PREFIX);
        viewModel = createViewModel(requireActivity());
        if (viewModel.getSolution(questionId) != null) {
            render();
        } else {
            viewModel.getLoadState().observe(getViewLifecycleOwner(), state -> {
                if (state != null && state == 1) {
                    render();
                }
            });
        }
    }

    protected void render() {
        Solution solution = viewModel.getSolution(questionId);
        if (solution == null) {
            return;
        }
        contentView.removeAllViews();
        UserAnswer userAnswer = viewModel.getUserAnswer(questionId);
        Answer mine = userAnswer == null ? null : userAnswer.getAnswer();
        int number = viewModel.getQuestionIds().indexOf(questionId) + 1;
        // a marked big question shows its score, the others right or wrong
        Object analysis = viewModel.getAnalysis(questionId);
        String result = analysis instanceof QuestionAnalysis && mine != null && mine.isDone()
                ? getString(R.string.solution_page_score, NumberFormatter.format(((QuestionAnalysis) analysis).score),
                        NumberFormatter.format(((QuestionAnalysis) analysis).dPresetScore))
                : getString(resultText(mine, solution.getCorrectAnswer()));
        addLine(getString(R.string.solution_page_index, number, result));
        // the content is UBB: the tree's UBB view (uni) renders it, against the current course set as the message detail does
        UniUbbView content = new UniUbbView(getContext());
        content.render(AppConfig.getInstance().getCourseSet().getId(), solution.getContent());
        contentView.addView(content);
        String[] options = options(solution);
        for (int i = 0; i < options.length; i++) {
            addLine((char) ('A' + i) + ". " + options[i]);
        }
        if (!isSolutionHidden() && solution.getCorrectAnswer() != null) {
            addLine(getString(R.string.solution_page_answer, answerText(solution.getCorrectAnswer())));
        }
        addLine(getString(R.string.solution_page_mine, mine == null ? "" : answerText(mine)));
        // the question's note: written or edited from its page
        contentView.addView(new SolutionFooter(requireActivity(),
                new SolutionFooterDelegate(requireActivity(), this, tiCourse, solution, userAnswer)));
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        contentView.addView(line);
    }

    private static int resultText(Answer mine, Answer correct) {
        if (mine == null || !mine.isDone()) {
            return R.string.solution_page_none;
        }
        if (correct != null && mine.isCorrect(correct)) {
            return R.string.solution_page_right;
        }
        if (mine instanceof ChoiceAnswer && correct instanceof ChoiceAnswer
                && unnamed.ChoiceAnswerUtils.compare((ChoiceAnswer) mine, (ChoiceAnswer) correct) == 0) {
            return R.string.solution_page_partial;
        }
        return R.string.solution_page_wrong;
    }

    private static String[] options(Solution solution) {
        if (solution.getAccessories() != null) {
            for (Accessory accessory : solution.getAccessories()) {
                if (accessory instanceof OptionAccessory && ((OptionAccessory) accessory).getOptions() != null) {
                    return ((OptionAccessory) accessory).getOptions();
                }
            }
        }
        return new String[0];
    }

    /** An answer as shown: options as letters ("A,C"), blanks in order, a written answer's text. */
    public static String answerText(Answer answer) {
        if (answer instanceof ChoiceAnswer && ((ChoiceAnswer) answer).getChoice() != null) {
            List<String> letters = new ArrayList<>();
            for (String choice : ((ChoiceAnswer) answer).getChoice().split(",")) {
                if (!choice.trim().isEmpty()) {
                    letters.add(String.valueOf((char) ('A' + Integer.parseInt(choice.trim()))));
                }
            }
            return TextUtils.join(",", letters);
        }
        if (answer instanceof WritingAnswer && ((WritingAnswer) answer).getAnswer() != null) {
            return ((WritingAnswer) answer).getAnswer();
        }
        if (answer instanceof BlankFillingAnswer && ((BlankFillingAnswer) answer).getBlanks() != null) {
            return TextUtils.join("；", ((BlankFillingAnswer) answer).getBlanks());
        }
        return "";
    }
}
