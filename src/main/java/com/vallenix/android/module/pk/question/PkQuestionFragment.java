/*
 * Shows one question of a PK exercise, lets the user choose options, and submits the choice,
 * passing the result to a host through Callback. onActivityCreated reads the arguments, takes the
 * question repository from the listener, and either renders a cached question or observes a load.
 * showQuestion delegates to QuestionRenderer, whose callback builds the description panel and
 * OptionPanel in renderOptions. Option states live in an ExerciseViewModel looked up from the
 * activity, so they survive re-renders. Types 1 and 5 submit on each choice change, type 2 submits
 * through a next button, and a failed submit resets the states to unselected. setListener must run
 * before onActivityCreated or nothing loads.
 */
package com.vallenix.android.module.pk.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.pk.data.PkScoreInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.question.common.view.OptionPanel;
import com.vallenix.android.question.common.view.QuestionDescPanel;

import com.vallenix.android.common.util.AnswerUtils;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.L;

import unnamed.AccessoryUtils;
import unnamed.ExerciseViewModel;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.PageHost;
import unnamed.MarkHelper;
import unnamed.QuestionRenderer;
import unnamed.QuestionRepository;
import unnamed.QuestionTypes;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.ViewHelper;
import unnamed.ViewModelLookup;

public class PkQuestionFragment extends FbFragment implements PageHost.Page {
    private static final String TAG = PkQuestionFragment.class.getName();
    /**
     * Argument keys written by newInstance and read back in onActivityCreated.
     */
    private static final String COURSE_PREFIX = "COURSE_PREFIX";
    private static final String EXERCISE_ID = "EXERCISE_ID";
    private static final String QUESTION_ID = "QUESTION_ID";
    private static final String ARRAY_INDEX = "ARRAY_INDEX";

    @BindView
    View nextQuestionView;
    @BindView
    LinearLayout optionContainer;

    private QuestionRepository questionRepo;
    private String coursePrefix;
    private int exerciseId;
    private long questionId;
    /**
     * Starts from the arguments but is overwritten from the repository in onActivityCreated, so
     * the repository's value is what submissions carry.
     */
    private int arrayIndex;
    /**
     * Set once the parameters pass validation; submitAnswer reports whole seconds since then as
     * the answer time.
     */
    private long startTime;
    private Question question;
    private Callback listener;
    /**
     * Recreated by renderOptions on each render; onNextClick reads the current choices from it.
     */
    private OptionPanel optionPanel;
    /**
     * The last submitted answer, kept so the failure callback can clear its choice.
     */
    private ChoiceAnswer choiceAnswer;

    /**
     * Implemented by the host, which supplies the repository, learns when a submission starts, and
     * receives the submitted answer with the returned score info.
     */
    public interface Callback {
        QuestionRepository getDataProvider();

        void onAnswerSubmitted(UserAnswer userAnswer, PkScoreInfo currentResp);

        void onLoadingStart();
    }


    /**
     * questionId is stored as an int argument and widened to long when read back.
     */
    public static PkQuestionFragment newInstance(
            String coursePrefix,
            int exerciseId,
            int questionId,
            int arrayIndex) {
        PkQuestionFragment fragment = new PkQuestionFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_PREFIX, coursePrefix);
        args.putInt(EXERCISE_ID, exerciseId);
        args.putInt(QUESTION_ID, questionId);
        args.putInt(ARRAY_INDEX, arrayIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the ids keep their default of zero, which the check below rejects.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            coursePrefix = arguments.getString(COURSE_PREFIX);
            exerciseId = arguments.getInt(EXERCISE_ID, 0);
            questionId = arguments.getInt(QUESTION_ID, 0);
            arrayIndex = arguments.getInt(ARRAY_INDEX, 0);
        }

        // Stops with only a log entry when the listener is unset or either id is not positive, so
        // no question is rendered.
        if (listener == null || exerciseId <= 0 || questionId <= 0) {
            L.e(TAG, "Illegal param");
            return;
        }

        // Timing starts before any load, so time spent loading counts toward the reported answer
        // time.
        startTime = System.currentTimeMillis();

        questionRepo = listener.getDataProvider();
        arrayIndex = questionRepo.getArrayIndex(questionId);
        question = questionRepo.getQuestion(questionId);

        // A question already in the repository renders at once; otherwise a progress view shows
        // until the observed load, tied to this fragment's lifecycle, delivers it.
        if (question != null) {
            showQuestion(question);
        } else {
            showProgressView();
            questionRepo.loadQuestion(questionId)
                    .observe(this, this::onQuestionLoaded);

        }
    }

    private void onQuestionLoaded(Question question) {
        this.question = question;
        dismissProgressView();
        showQuestion(question);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pk_question_fragment, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        nextQuestionView.setOnClickListener(this::onNextClick);
    }

    /**
     * Only type 2 submits from the button; types 1 and 5 submit through onChoiceChanged instead.
     */
    private void onNextClick(View view) {
        if (question.getType() == 2) {
            submitAnswer(optionPanel.getChoices());
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    private void showQuestion(Question question) {
        // The next button appears only for type 2, the type that submits by button rather than on
        // each choice change.
        nextQuestionView.setVisibility(question.getType() == 2 ? View.VISIBLE : View.GONE);

        // Looked up from the activity rather than this fragment, with a factory built from
        // coursePrefix; it supplies the question's extras, stored answer and option states.
        ExerciseViewModel questionExerciseViewModel = ViewModelLookup.of(getActivity(), new ExerciseViewModel.Factory(coursePrefix))
                .get(ExerciseViewModel.class);

        // The renderer fills optionContainer and calls back with a layout into which bindAnswer
        // adds the description and options; the last argument is passed as null.
        QuestionRenderer.render(this, optionContainer, question, questionExerciseViewModel.getQuestionExtras(question.id),
                viewGroup -> bindAnswer(question, questionExerciseViewModel, viewGroup),
                null);
    }

    private void bindAnswer(Question question, ExerciseViewModel questionExerciseViewModel, LinearLayout extraLayout) {
        renderOptions(extraLayout, question, questionExerciseViewModel.getAnswerStore().getAnswer(question.id));
    }

    private void renderOptions(ViewGroup content, Question question, Answer answer) {
        // Two-option types always get a placeholder accessory, so only other types can fail here;
        // empty accessories show a toast, report the question as JSON and render no options.
        if (ArrayUtils.isEmpty(getAccessoriesOrDefault(question))) {
            ToastUtils.show("选项为空");
            ErrorReporter.getInstance().report("pk", null, "Warning: pk question empty accessories, question:"
                    + JsonUtils.toJson(question));
            return;
        }

        ExerciseViewModel questionExerciseViewModel = ViewModelLookup.of(getActivity(), new ExerciseViewModel.Factory(coursePrefix))
                .get(ExerciseViewModel.class);

        // The description gets side margins of largePadding and a top margin of smallPadding; the
        // options get largePadding on left, top and right.
        int smallPadding = ViewHelper.toPixels(10.0F);
        int largePadding = ViewHelper.toPixels(15.0F);

        // desc
        MarkHelper questionDescViewApi = new MarkHelper(getActivity(), new MarkHelper.Config(
                QuestionDescPanel.getPanelKey(question.id)));
        QuestionDescPanel optionDescView = new QuestionDescPanel(getContext());
        optionDescView.render(question, questionDescViewApi, QuestionRenderer.getRenderContext(content));
        ViewHelper.addView(content, optionDescView);
        ViewHelper.setMargins(optionDescView, largePadding, smallPadding, largePadding, 0);

        // options
        optionPanel = OptionPanel.create(getContext(), question.getType());

        // A stored ChoiceAnswer becomes the preselected indices used when no saved states exist; a
        // choice converted to {0, 2} marks options 0 and 2 SELECTED.
        int[] selectedIndex = null;
        if (answer != null && answer instanceof ChoiceAnswer) {
            selectedIndex = AnswerUtils.toInt(
                    ((ChoiceAnswer) answer).getChoice());
        }

        // States saved in the view model take precedence over ones built from the stored answer,
        // so selections made earlier persist across re-renders.
        OptionButton.QuestionState[] states = questionExerciseViewModel.getOptionStates(question.id);
        if (states == null) {
            states = buildStates(question, selectedIndex);
        }

        optionPanel.render(question.type, AccessoryUtils.getOptions(question.accessories), states);
        // Every state change is written back to the view model, which is what the lookup above
        // reads on the next render.
        optionPanel.setStateChangeListener(
                states1 -> saveStates(questionExerciseViewModel, question, states1));
        ViewHelper.addView(content, optionPanel);
        optionPanel.setChoiceChangedListener(this::onChoiceChanged);
        ViewHelper.setMargins(optionPanel, largePadding, largePadding, largePadding, 0);
    }

    private static void saveStates(ExerciseViewModel questionExerciseViewModel,
                                   Question question,
                                   OptionButton.QuestionState[] states) {
        questionExerciseViewModel.setOptionStates(question.id, states);
    }

    private void onChoiceChanged(int[] choices) {
        if (isChoiceQuestion()) {
            submitAnswer(choices);
        }
    }

    /**
     * Builds an all-UNSELECTED array sized two for two-option types, or one per option otherwise,
     * then marks each selected index. With four options and selectedIndex {1} it gives UNSELECTED,
     * SELECTED, UNSELECTED, UNSELECTED. Returns null when a non-two-option question has no
     * options.
     */
    private static OptionButton.QuestionState[] buildStates(Question question, int[] selectedIndex) {
        OptionButton.QuestionState[] states;
        if (QuestionTypes.isTwoOption(question.type)) {
            states = new OptionButton.QuestionState[2];
        } else {
            String[] options = AccessoryUtils.getOptions(question.accessories);
            if (ArrayUtils.isEmpty(options)) {
                return null;
            }
            states = new OptionButton.QuestionState[options.length];
        }

        for (int i = 0; i < states.length; i++) {
            states[i] = OptionButton.QuestionState.UNSELECTED;
        }
        if (selectedIndex != null) {
            for (int index : selectedIndex) {
                states[index] = OptionButton.QuestionState.SELECTED;
            }
        }

        return states;
    }

    /**
     * Shows a loading dialog and notifies the host, then sends a one-element answer array;
     * onFinish dismisses the dialog.
     */
    private void submitAnswer(int[] choices) {
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        if (listener != null) {
            listener.onLoadingStart();
        }

        choiceAnswer = new ChoiceAnswer(choices);
        UserAnswer userAnswer = new UserAnswer(question.getType(), question.getId(), arrayIndex);
        userAnswer.setAnswer(new ChoiceAnswer(choices));
        userAnswer.setAnswer(choiceAnswer);
        // Whole seconds since startTime, truncated; 12,700 ms elapsed reports 12.
        userAnswer.setTime((int) ((System.currentTimeMillis() - startTime) / 1000L));

        UserAnswer[] userAnswers = {userAnswer};
        new SubmitAnswersApi(coursePrefix, exerciseId, userAnswers) {
            @Override
            protected void onSuccess(PkScoreInfo pkScoreInfo) {
                // Re-renders the question, rebuilding options from the saved states, before
                // handing the score to the host.
                showQuestion(question);
                if (listener != null) {
                    listener.onAnswerSubmitted(userAnswer, pkScoreInfo);
                }
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                // 取消选中状态
                choiceAnswer.setChoice("");
                ExerciseViewModel questionExerciseViewModel = ViewModelLookup.of(getActivity(), new ExerciseViewModel.Factory(coursePrefix))
                        .get(ExerciseViewModel.class);
                saveStates(questionExerciseViewModel, question, buildStates(question, null));
                showQuestion(question);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
            }
        }.call(getFbActivity());
    }

    private boolean isChoiceQuestion() {
        return 5 == question.getType()
                || 1 == question.getType();
    }
    /**
     * For two-option types returns a fresh single option accessory of type 101 with two empty
     * labels, whatever the question holds; other types return the question's own accessories,
     * which may be empty.
     */
    private static Accessory[] getAccessoriesOrDefault(Question question) {
        if (QuestionTypes.isTwoOption(question.getType())) {
            OptionAccessory def = new OptionAccessory();
            def.setType(101);
            def.setOptions(new String[]{"", ""});
            return new Accessory[]{def};
        } else {
            return question.getAccessories();
        }
    }

}
