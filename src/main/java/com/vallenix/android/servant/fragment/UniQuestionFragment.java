/*
 * Renders one question of an exercise, chosen by arrayIndex, and reports answer changes back to
 * the host. render builds the page in a fixed order: a shared-material wrapper at the top of the
 * linear container, the question panel, an option panel for choice accessories, a blank-filling
 * panel, and a note for non-answerable types. Panels are created once and then reused. All data
 * and callbacks go through the QuestionFragmentDelegate, which must be set before any render, and
 * local broadcasts keep material scrolling, option panels and font size in step across pages.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.fragment.FbQuestionFragment;
import com.vallenix.android.common.util.AnswerUtils;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.question.Accessory;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.BlankFillingAnswer;
import com.vallenix.android.servant.data.question.ChoiceAnswer;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.OptionAccessory;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.RichOptionAccessory;
import com.vallenix.android.servant.data.question.Sheet;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.logic.ExerciseWrapper;
import com.vallenix.android.servant.ui.question.BlankFillingPanel;
import com.vallenix.android.servant.ui.question.MaterialWrapper;
import com.vallenix.android.servant.ui.question.OptionPanel;
import com.vallenix.android.servant.ui.question.QuestionPanel;
import com.vallenix.android.servant.util.AccessoryUtils;
import unnamed.KeyboardUtils;
import com.vallenix.android.servant.util.QuestionUtils;

public class UniQuestionFragment extends FbQuestionFragment<Question> {

    /**
     * Intent extra key that carries materialHashCode in the material sync broadcast.
     */
    private static final String MATERIAL_ID = "material_id";

    @ViewId(R.id.container)
    private ViewGroup container;

    @ViewId(R.id.container_linear)
    private ViewGroup linearContainer;

    @ViewId(R.id.container_question)
    private ViewGroup questionContainer;

    @ViewId(R.id.question_panel)
    private QuestionPanel questionPanel;

    private OptionPanel optionPanel;

    private BlankFillingPanel blankFillingPanel;

    private QuestionFragmentDelegate delegate;

    private MaterialWrapper materialWrapper;

    private TextView descView;

    /**
     * Hash of the trimmed material text. Questions that show the same material get the same value,
     * which keys the saved material UI state and filters the sync broadcast. It stays at zero for
     * a question without material.
     */
    private int materialHashCode = 0;

    /**
     * Last keyboard state seen by the layout listener; it changes only when the state flips, so
     * onKeyboardShowOrHide runs once per show or hide.
     */
    private boolean isKeyboardShown = false;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * The delegate is bound directly on the instance, while the arguments hold only the array
     * index.
     */
    public static UniQuestionFragment newInstance(int arrayIndex, QuestionFragmentDelegate delegate) {
        UniQuestionFragment fragment = new UniQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("arrayIndex", arrayIndex);
        fragment.setArguments(args);
        delegate.delegate(fragment);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed while container still belongs to this view tree, before super
        // tears the view down.
        if (keyboardLayoutListener != null) {
            container.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroyView();

        // Clearing these makes the next render after a view rebuild create fresh panels in the new
        // containers instead of reusing ones attached to the old tree.
        materialWrapper = null;
        optionPanel = null;
        blankFillingPanel = null;
        descView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void render(Question question) {
        // Order matters: the material wrapper goes in at index 0 of the linear container, while
        // the option panel, divider, blank panel and description are appended to the question
        // container in this order.
        renderMaterialWrapper(question);
        renderQuestionPanel(question);
        renderAccessoryPanel(question);
        renderBlankFillingPanel(question);
        renderQuestionDescView(question);
    }

    protected void renderQuestionPanel(Question question) {
        String title = "";
        int totalQuestionCount = 0;
        // Title and total count fall back to an empty string and zero when the exercise or its
        // sheet is missing. The panel shows the index the wrapper maps arrayIndex to, not
        // arrayIndex itself.
        ExerciseWrapper exerciseWrapper = delegate.getExerciseWrapper();
        Exercise exercise = exerciseWrapper.getExercise();
        if (exercise != null && exercise.getSheet() != null) {
            Sheet sheet = exercise.getSheet();
            title = sheet.getName();
            totalQuestionCount = sheet.getQuestionCount();
        }
        int questionIndex = exerciseWrapper.getOriginalQuestionIndex(arrayIndex);
        questionPanel.setDelegate(questionPanelDelegate);
        questionPanel.render(getCourseId(), question, title, questionIndex, totalQuestionCount, QuestionPanel.Mode.QUESTION, delegate.isOptional(arrayIndex));
    }

    protected void renderMaterialWrapper(Question question) {
        if (question.getMaterial() == null) {
            UIUtils.hideView(materialWrapper);
        } else {
            UIUtils.showView(materialWrapper);
            // Trimming first gives material texts that differ only in outer whitespace the same
            // hash, so they share UI state.
            materialHashCode = question.getMaterial().getContent().trim().hashCode();
            materialWrapper = getOrCreateMaterialWrapper();
            materialWrapper.render(getCourseId(), question, QuestionPanel.Mode.QUESTION, arrayIndex);
            materialWrapper.setDelegate(materialDelegate);
        }
    }

    /**
     * Created lazily on first use and placed at the top of the linear container, above the
     * question content.
     */
    private MaterialWrapper getOrCreateMaterialWrapper() {
        if (materialWrapper == null) {
            materialWrapper = new MaterialWrapper(getActivity());
            linearContainer.addView(materialWrapper, 0);
        }
        return materialWrapper;
    }

    private void renderAccessoryPanel(Question question) {
        // optionPanel
        Accessory[] accessories = AccessoryUtils.getNormalizedAccessory(question);
        if (ArrayUtils.isEmpty(accessories)) {
            return;
        }

        int questionType = question.getType();
        for (Accessory accessory : accessories) {
            if (accessory instanceof OptionAccessory) {
                renderOptionPanel(question.getId(), (OptionAccessory) accessory, questionType);
            } else if (accessory instanceof RichOptionAccessory) {
                renderOptionPanel(question.getId(), (RichOptionAccessory) accessory, questionType);
            }
        }
    }

    private void renderOptionPanel(int questionId, RichOptionAccessory accessory, int questionType) {
        String[] options = accessory.getOptions();
        renderOptionPanel(questionId, options, questionType);
    }

    private void renderOptionPanel(int questionId, OptionAccessory accessory, int questionType) {
        String[] options = accessory.getOptions();
        renderOptionPanel(questionId, options, questionType);
    }

    private void renderOptionPanel(int questionId, String[] options, int questionType) {
        if (optionPanel == null) {
            optionPanel = OptionPanel.newInstance(getActivity(), questionType);
            questionContainer.addView(optionPanel, contentItemParams());
        }
        // The cast assumes a choice answer whenever options are shown. A missing or unavailable
        // user answer gives an empty selection array, so the panel renders with nothing chosen.
        ChoiceAnswer userAnswer = (ChoiceAnswer) getUserAnswer();
        int[] is = userAnswer == null ? new int[0] : AnswerUtils.toInt(userAnswer.getChoice());
        optionPanel.render(getCourseId(), getExerciseId(), questionId, options, is, false, null);
        // Binding after render routes the panel's selection changes to optionDelegate, which
        // reports them under this arrayIndex.
        optionDelegate.delegate(optionPanel);
    }

    private void renderQuestionDescView(Question question) {
        String desc = "";
        // Only non-answerable question types get the description; for every other type desc stays
        // empty and nothing is added.
        if (!QuestionUtils.isAnswerable(question.getType())) {
            desc = getResources().getString(R.string.giant_question_desc);
        }
        if (!StringUtils.isBlank(desc)) {
            addHorizontalDivider();
            // Inflated without a parent; only the text view is then added to the question
            // container, after a divider.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.module_question_desc_panel, null);
            descView = (TextView) view.findViewById(R.id.text_question_desc);
            getThemePlugin().applyTextColor(descView, R.color.text_question_desc);
            descView.setText(desc);
            questionContainer.addView(descView);
        }
    }

    private void renderBlankFillingPanel(Question question) {
        // blank filling panel
        if (QuestionUtils.isBlankFillingType(question.getType())) {
            if (blankFillingPanel == null) {
                addHorizontalDivider();
                blankFillingPanel = new BlankFillingPanel(getActivity());
                questionContainer.addView(blankFillingPanel, contentItemParams());
            }
            BlankFillingAnswer answer = (BlankFillingAnswer) getUserAnswer();
            BlankFillingAnswer correctAnswer = (BlankFillingAnswer) question.getCorrectAnswer();
            // The array is sized by the correct answer's blank count, and the saved answer is
            // copied only up to the shorter length. With 3 blanks and a saved answer of 2, the
            // third entry stays null; a saved answer of 4 loses its last entry.
            String[] blanks = new String[correctAnswer.getBlankCount()];

            if (answer != null && answer.getBlanks() != null) {
                for (int i = 0; i < Math.min(blanks.length, answer.getBlanks().length); i++) {
                    blanks[i] = answer.getBlanks()[i];
                }
            }

            blankFillingPanel.render(blanks);
        }
    }

    /**
     * Called from outside when answering pauses. It hides the keyboard if the listener last judged
     * it visible, then reports the current blanks, and reports nothing when the blank array is
     * empty.
     */
    public void onAnswerPause() {
        if (blankFillingPanel != null) {
            if (isKeyboardShown) {
                KeyboardUtils.hideKeyboard(getActivity(), blankFillingPanel);
            }

            String[] blanks = blankFillingPanel.getBlanks();
            if (!CollectionUtils.isEmpty(blanks)) {
                delegate.onAnswerChanged(arrayIndex, new BlankFillingAnswer(blanks));
            }
        }
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();

        // The keyboard counts as visible when the root view is more than 200 px taller than the
        // container plus UIConst.HEIGHT_BAR. For example, a 1920 px root, a 1000 px container and
        // a 120 px bar give 800, so it counts as shown.
        keyboardLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int rootHeight = container.getRootView().getHeight();
                        int heightDiff = rootHeight - (container.getHeight() + UIConst.HEIGHT_BAR);
                        boolean isShown = (heightDiff > 200);
                        if (isKeyboardShown != isShown) {
                            isKeyboardShown = isShown;

                            onKeyboardShowOrHide();
                        }
                    }
                };
        container.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private void onKeyboardShowOrHide() {
        // When the keyboard hides, every page re-measures its material. When it shows, only the
        // page the delegate reports as current shrinks the material to leave room for the blank
        // panel: a 900 px container and a 150 px blank give 750. Without a blank panel, zero is
        // passed.
        if (materialWrapper != null) {
            if (!isKeyboardShown) {
                materialWrapper.reMeasure();
            } else if (delegate.getCurrentArrayIndex() == arrayIndex) {
                if (blankFillingPanel != null) {
                    int shrinkHeight = container.getHeight() - blankFillingPanel.getBlankHeight();
                    materialWrapper.shrinkHeight(shrinkHeight);
                } else {
                    materialWrapper.shrinkHeight(0);
                }
            }
        }

        // Drops the blank panel's focus once the keyboard is hidden.
        if (blankFillingPanel != null && !isKeyboardShown) {
            blankFillingPanel.clearFocus();
        }
    }

    /**
     * 添加水平的分隔线
     */
    private void addHorizontalDivider() {
        LayoutInflater.from(getActivity()).inflate(R.layout.module_divider_horizontal, questionContainer);
    }

    private LinearLayout.LayoutParams contentItemParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int getCourseId() {
        // Read from the hosting activity's intent on every call; 0 when the extra is absent.
        return getActivity().getIntent().getIntExtra("course_id", 0);
    }

    private Answer getUserAnswer() {
        // Returns null unless QuestionUtils reports the stored user answer as available, and
        // callers treat that null as no answer.
        UserAnswer userAnswer = delegate.getExerciseWrapper().getUserAnswer(arrayIndex);
        return QuestionUtils.isUserAnswerAvailable(userAnswer) ? userAnswer.getAnswer() : null;
    }

    public void setDelegate(QuestionFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected Question getQuestion() {
        return delegate.getQuestion(arrayIndex);
    }

    @Override
    protected void getQuestionAsync() {
        delegate.getQuestionAsync(arrayIndex);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("update.option.panel", this)
                .addConfig("update.material.ui", this)
                .addConfig("update.text.size", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Re-renders the options only while the view exists, and does nothing more when the
        // delegate has no question yet.
        if (intent.getAction().equals("update.option.panel")) {
            if (getView() != null) {
                Question question = getQuestion();
                if (question == null) {
                    L.e(this, "question == null");
                } else {
                    renderAccessoryPanel(question);
                }
            }
        } else if (intent.getAction().equals("update.material.ui")) {
            // Sent by materialDelegate. Pages other than the sender that show the same material
            // re-measure to follow its new header and scroll state. A missing hash defaults to 0,
            // which matches only a page whose material hash is 0.
            int index = intent.getIntExtra("arrayIndex", -1);
            int hashCode = intent.getIntExtra(MATERIAL_ID, 0);
            if (arrayIndex != index && materialWrapper != null && materialHashCode == hashCode) {
                materialWrapper.reMeasure();
            }
        } else if (intent.getAction().equals("update.text.size")) {
            int size = FontPlugin.getInstance().getSize();
            adjustFontSize(size);
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyBackgroundColor(linearContainer, R.color.bg_question);
        // descView exists only for non-answerable types, so it is themed only when present.
        if (descView != null) {
            getThemePlugin().applyTextColor(descView, R.color.text_question_desc);
        }
    }

    @Override
    public void adjustFontSize(int size) {
        // questionPanel is injected from the layout and adjusted unconditionally; the other panels
        // are adjusted only once created.
        if (materialWrapper != null) {
            materialWrapper.adjustFontSize(size);
        }
        questionPanel.adjustFontSize(size);
        if (optionPanel != null) {
            optionPanel.adjustFontSize(size);
        }
        if (blankFillingPanel != null) {
            blankFillingPanel.adjustFontSize(size);
        }
    }

    /**
     * Question lookup and answer reports are keyed by arrayIndex, while saved material UI state is
     * keyed by material hash, so pages that share material share that state.
     */
    public static abstract class QuestionFragmentDelegate {

        public void delegate(UniQuestionFragment fragment) {
            fragment.setDelegate(this);
        }


        public abstract Question getQuestion(int arrayIndex);

        public abstract ExerciseWrapper getExerciseWrapper();

        public abstract void getQuestionAsync(int arrayIndex);

        public abstract void onAnswerChanged(int arrayIndex, Answer answer);

        public abstract boolean isOptional(int arrayIndex);

        public abstract int[] getPrevMaterialUi(int hashCode);

        public abstract void onMaterialUiChanged(int hashCode, int headerHeight, int scrollBarY);

        public abstract int getCurrentArrayIndex();

        public abstract boolean showShortSource();
    }

    private int getExerciseId() {
        return delegate.getExerciseWrapper().getExercise().getId();
    }

    private MaterialWrapper.MaterialDelegate materialDelegate = new MaterialWrapper.MaterialDelegate() {

        @Override
        public String getStatPage() {
            return "做题页";
        }

        @Override
        public int getContainerHeight() {
            // The measured heights of the linear and question containers let the wrapper size the
            // material against the space the question content leaves.
            return linearContainer.getMeasuredHeight();
        }

        @Override
        public int getOtherHeight() {
            return questionContainer.getMeasuredHeight();
        }

        @Override
        public int[] getPrevUi() {
            return delegate.getPrevMaterialUi(materialHashCode);
        }

        // Saves the new header height and scroll position under the material hash; when sync is
        // set, a local broadcast tells other pages with the same material to re-measure.
        @Override
        public void onUiChanged(int headerHeight, int scrollBarY, boolean sync) {
            delegate.onMaterialUiChanged(materialHashCode, headerHeight, scrollBarY);
            if (sync) {
                BroadcastIntent intent = new BroadcastIntent("update.material.ui");
                intent.getWrappedIntent().putExtra("arrayIndex", arrayIndex);
                intent.getWrappedIntent().putExtra(MATERIAL_ID, materialHashCode);
                mContextDelegate.sendLocalBroadcast(intent);
            }
        }
    };

    private QuestionPanel.QuestionPanelDelegate questionPanelDelegate = new QuestionPanel.QuestionPanelDelegate() {
        @Override
        public boolean showShortSource() {
            return delegate.showShortSource();
        }
    };

    private OptionPanel.OptionPanelDelegate optionDelegate = new OptionPanel.OptionPanelDelegate() {
        @Override
        public void onAnswerChange(int[] answers) {
            // Each selection change is reported as a new ChoiceAnswer for this page's arrayIndex.
            delegate.onAnswerChanged(arrayIndex, new ChoiceAnswer(answers));
        }
    };
}
