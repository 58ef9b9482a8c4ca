/*
 * Shows the solution page for one question, chosen by this page's arrayIndex, with everything read
 * from a SolutionFragmentDelegate that the host must attach before any render or callback.
 * render() fills up to four areas in order: an optional material block, the question panel, an
 * option panel for choice accessories, and the solution view. The material block and the option
 * panel are created on first use, and onDestroyView sets them back to null. Local broadcasts keep
 * sibling pages in step: a page that scrolls or re-pads shared material tells the others to
 * re-measure, and text size, metadata, note and answer updates re-render their parts in place.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.fragment.FbQuestionFragment;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Accessory;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.ChoiceAnswer;
import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.servant.data.question.OptionAccessory;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.RichOptionAccessory;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.data.question.solution.IdName;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.data.sikao.LawAccessory;
import com.vallenix.android.uni.fragment.dialog.NameDescDialogFragment;
import com.vallenix.android.servant.fragment.loaddata.KeypointFragment;
import com.vallenix.android.servant.fragment.loaddata.LawFragment;
import com.vallenix.android.servant.fragment.loaddata.TagFragment;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.servant.service.MediaPlayerControl;
import com.vallenix.android.servant.ui.question.MaterialWrapper;
import com.vallenix.android.servant.ui.question.OptionPanel;
import com.vallenix.android.servant.ui.question.QuestionPanel;
import com.vallenix.android.servant.ui.question.SolutionView;
import com.vallenix.android.servant.util.AccessoryUtils;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.Statistics;
import com.vallenix.android.servant.util.UniAnswerUtils;

/**
 * Acts as the solution page, listens for local broadcasts through BroadcastCallback, and supports
 * font resizing through ITextResizable.
 */
public class UniSolutionFragment extends FbQuestionFragment<QuestionWithSolution> implements
        BroadcastConfig.BroadcastCallback, ITextResizable {
    /**
     * The same key is used both to write and to read the material id in the update.material.ui
     * broadcast, so the two sides must stay in sync.
     */
    private static final String MATERIAL_ID = "material_id";

    /**
     * Exists only when a question with material has rendered; it is null otherwise and after
     * onDestroyView, so every use checks for null.
     */
    private MaterialWrapper materialWrapper;
    /**
     * Built on the first choice accessory and added to questionContainer; it stays null for
     * questions without options.
     */
    private OptionPanel optionPanel;

    @ViewId(R.id.container_linear) private ViewGroup linearContainer;
    @ViewId(R.id.container_question) private ViewGroup questionContainer;
    @ViewId(R.id.solution_view) private SolutionView solutionView;
    @ViewId(R.id.question_panel) private QuestionPanel questionPanel;

    private SolutionFragmentDelegate delegate;

    /**
     * Holds the hash of the trimmed material text, so pages whose material differs only in outer
     * whitespace share one id. It stays 0 until a question with material renders, and it is not
     * reset when a later question has none.
     */
    private int materialHashCode = 0;

    /**
     * Bridges MaterialWrapper to the host delegate, so the material's layout state is stored per
     * material id rather than per page.
     */
    private MaterialWrapper.MaterialDelegate materialDelegate = new MaterialWrapper.MaterialDelegate() {
        @Override
        public String getStatPage() {
            return delegate.getStatPage();
        }

        @Override
        public int getContainerHeight() {
            return linearContainer.getMeasuredHeight();
        }

        // Uses measured heights, which are 0 before the first layout pass.
        @Override
        public int getOtherHeight() {
            return questionContainer.getMeasuredHeight() + solutionView.getMeasuredHeight();
        }

        @Override
        public int[] getPrevUi() {
            // Returns the state the delegate saved for this material id, so a page that opens on
            // shared material can restore another page's padding and scroll.
            return delegate.getPrevMaterialUi(materialHashCode);
        }

        @Override
        public void onUiChanged(int paddingTop, int scrollY, boolean broadcast) {
            // Saves the state before broadcasting, so the pages that re-measure read the latest
            // values.
            delegate.onMaterialUiChanged(materialHashCode, paddingTop, scrollY);

            if (broadcast) {
                // Lets the other pages sharing this material re-measure it
                BroadcastIntent intent = new BroadcastIntent("update.material.ui");
                // The receiver compares this index with its own so the sender does not re-measure
                // itself.
                intent.getWrappedIntent().putExtra("arrayIndex", UniSolutionFragment.this.arrayIndex);
                intent.getWrappedIntent().putExtra(MATERIAL_ID, materialHashCode);
                mContextDelegate.sendLocalBroadcast(intent);
            }
        }
    };

    /**
     * Routes question panel callbacks to the host delegate, and shows a dialog when a vocabulary
     * word is tapped.
     */
    private QuestionPanel.QuestionPanelDelegate questionPanelDelegate = new QuestionPanel.QuestionPanelDelegate() {
        @Override
        public boolean showShortSource() {
            return delegate.showShortSource();
        }

        @Override
        public void onVocabularyClicked(NameDesc word) {
            Bundle nameDescArgs = NameDescDialogFragment.createArguments(word);
            mContextDelegate.showDialog(NameDescDialogFragment.class, nameDescArgs);
        }
    };

    /**
     * Handles solution view actions: logs clicks on keypoints, tags and laws, then opens their
     * detail fragments; opens the note editor; and reads display flags from the host delegate by
     * arrayIndex.
     */
    private SolutionView.SolutionViewDelegate solutionViewDelegate = new SolutionView.SolutionViewDelegate() {
        @Override
        public void onKeypointClick(IdName keypoint) {
            Bundle keypointArgs = new Bundle();
            Statistics.getInstance().logButtonClick("解析页", "考点");
            keypointArgs.putString("idName", keypoint.writeJson());
            mContextDelegate.showFragment(KeypointFragment.class, KeypointFragment.newBundle(keypoint));
        }

        @Override
        public void onTagClick(IdName tag) {
            Bundle tagArgs = new Bundle();
            Statistics.getInstance().logButtonClick("解析页", "标签");
            // TagFragment reads the tag as JSON under the idName key.
            tagArgs.putString("idName", JsonMapper.writeValue(tag));
            mContextDelegate.showFragment(TagFragment.class, tagArgs);
        }

        @Override
        public void onLawClick(LawAccessory law) {
            Statistics.getInstance().logButtonClick("解析页", "法条");
            mContextDelegate.showFragment(LawFragment.class, LawFragment.newBundle(law));
        }

        @Override
        public void onEditNoteClick() {
            // Opens the editor on the existing local note when one is found; otherwise it passes
            // only the question id, so a new note is started.
            int questionId = delegate.getQuestionId(arrayIndex);
            Note note = QuestionLogic.getInstance().getNoteFromLocal(getCourseId(), questionId);
            if (note != null) {
                ActivityUtils.toNoteEdit(getActivity(), getCourseId(), note);
            } else {
                ActivityUtils.toNoteEdit(getActivity(), getCourseId(), questionId);
            }
        }

        @Override
        public boolean showQuestionSource() {
            return delegate.showQuestionSource();
        }

        @Override
        public boolean isSolutionCollapse() {
            return delegate.isSolutionCollapse(arrayIndex);
        }

        @Override
        public boolean showUserAnswer() {
            return delegate.showUserAnswer();
        }

        @Override
        public boolean showUserTime() {
            return delegate.showUserTime();
        }

        @Override
        public MediaPlayerControl getMediaPlayerControl() {
            return delegate.getMediaPlayerControl();
        }

        @Override
        public boolean checkMediaPlayState() {
            return delegate.checkMediaPlayState();
        }

        // Expanding re-renders the options with markCorrectOption set to true, so the correct
        // choices are shown. Collapsing renders them with false, which hides the marking again.
        @Override
        public void onExpand() {
            delegate.onToggleSolutionView(arrayIndex, true);
            renderAccessoryPanel(delegate.getSolution(arrayIndex), true);
        }

        @Override
        public void onCollapse() {
            delegate.onToggleSolutionView(arrayIndex, false);
            renderAccessoryPanel(delegate.getSolution(arrayIndex), false);
        }
    };

    /**
     * Lets the host supply the data and per-index state for every page. Calling delegate(fragment)
     * is one way to attach it; setDelegate is the other.
     */
    public static abstract class SolutionFragmentDelegate {
        public void delegate(UniSolutionFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract String getTitle();

        public abstract QuestionPanel.Mode getQuestionPanelMode(int index);

        public abstract int getQuestionIndex(int index);

        public abstract int getTotalQuestionIndexCount();

        public abstract QuestionWithSolution getSolution(int index);

        public abstract void getSolutionAsync(int index);

        public abstract String getStatPage();

        public abstract boolean showShortSource();

        public abstract boolean showQuestionSource();

        public abstract boolean showUserAnswer();

        public abstract boolean showUserTime();

        public abstract boolean isSolutionCollapse(int index);

        public abstract int getQuestionId(int index);

        public abstract MediaPlayerControl getMediaPlayerControl();

        public abstract boolean checkMediaPlayState();

        public abstract boolean isOptional(int index);

        public abstract UserAnswer getUserAnswer(int index);

        public abstract void onToggleSolutionView(int index, boolean expand);

        public abstract boolean shouldMarkCorrectOption(int index);

        /**
         * Material layout state is keyed by the material hash, not by page index, so all pages
         * that share the same material text share one entry.
         */
        public abstract void onMaterialUiChanged(int materialId, int paddingTop, int scrollY);

        public abstract int[] getPrevMaterialUi(int materialId);

        public abstract int getExerciseId();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_solution;
    }

    /**
     * Both the direct and the async load go through the delegate using this page's arrayIndex. The
     * direct call may return null, as onBroadcast checks.
     */
    @Override
    protected QuestionWithSolution getQuestion() {
        return delegate.getSolution(arrayIndex);
    }

    @Override
    protected void getQuestionAsync() {
        delegate.getSolutionAsync(arrayIndex);
    }

    @Override
    public void onDestroyView() {
        // Resetting these to null makes the next render build new views in the new layout, because
        // both are created only when null.
        super.onDestroyView();
        materialWrapper = null;
        optionPanel = null;
    }

    @Override
    protected void render(QuestionWithSolution question) {
        // Material is rendered first and inserted at child index 0, so it sits above the question.
        // The delegate's shouldMarkCorrectOption gives the starting marking, which onExpand and
        // onCollapse later change.
        renderMaterialWrapper(question);
        renderQuestionPanel(question);
        renderAccessoryPanel(question, delegate.shouldMarkCorrectOption(arrayIndex));
        renderSolutionView(question);
    }

    public void doPlayMedia() {
        solutionView.doPlayMedia();
    }

    /**
     * Gives the solution view the host's current media control before it runs its own roll-in
     * step.
     */
    public void onRollIn() {
        solutionView.setMediaPlayerControl(delegate.getMediaPlayerControl());
        solutionView.onRollIn();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Builds on the base class config and subscribes to five actions, all handled in
        // onBroadcast; any other action is passed to super.
        return super.onCreateBroadcastConfig()
                .addConfig("update.material.ui", this)
                .addConfig("update.text.size", this)
                .addConfig("update.question.meta", this)
                .addConfig("update.note", this)
                .addConfig("update.answer", this)
                ;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.material.ui")) {
            // The defaults of -1 and 0 only make the check below fail for the sender itself, for
            // pages with no wrapper, and for pages showing other material.
            int index = intent.getIntExtra("arrayIndex", -1);
            int materialId = intent.getIntExtra(MATERIAL_ID, 0);
            if (arrayIndex != index && materialWrapper != null && materialHashCode == materialId) {
                materialWrapper.reMeasure();
            }
        } else if (intent.getAction().equals("update.text.size")) {
            // Reads the size from FontPlugin instead of the intent, so the broadcast only acts as
            // a trigger.
            int size = FontPlugin.getInstance().getSize();
            adjustFontSize(size);
        } else if (intent.getAction().equals("update.question.meta")) {
            Question question = getQuestion();
            // Skips the update when the question has not loaded yet or when its type cannot be
            // answered.
            if (question != null && QuestionUtils.isAnswerable(question.getType())) {
                solutionView.renderQuestionMeta(getCourseId(), question);
            }
        } else if (intent.getAction().equals("update.note")) {
            // Reads the note again from local storage for this page's question id, so a note
            // edited elsewhere shows up here.
            Note note = QuestionLogic.getInstance().getNoteFromLocal(getCourseId(), delegate.getQuestionId(arrayIndex));
            solutionView.renderNote(note);
        } else if (intent.getAction().equals("update.answer")) {
            // Gets the user's answer again from the delegate, so a changed answer updates the
            // answer text.
            solutionView.renderAnswerDesc(delegate.getUserAnswer(arrayIndex));
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // After the base theme is applied, the linear container gets the solution background
        // colour.
        getThemePlugin().applyBackgroundColor(linearContainer, R.color.bg_solution);
    }

    @Override
    public void adjustFontSize(int fontSizeOffset) {
        // The material and option views may not exist for this question; the question panel and
        // solution view always come from the layout.
        if (materialWrapper != null) {
            materialWrapper.adjustFontSize(fontSizeOffset);
        }
        questionPanel.adjustFontSize(fontSizeOffset);
        solutionView.adjustFontSize(fontSizeOffset);
        if (optionPanel != null) {
            optionPanel.adjustFontSize(fontSizeOffset);
        }
    }

    protected void renderSolutionView(QuestionWithSolution question) {
        // Attaches the delegate to the view before rendering, so callbacks during use reach this
        // page.
        solutionViewDelegate.delegate(solutionView);
        solutionView.render(getCourseId(), question);
    }

    protected void renderQuestionPanel(QuestionWithSolution question) {
        questionPanel.setDelegate(questionPanelDelegate);
        // Index, total count, panel mode and the optional flag all come from the delegate using
        // this page's arrayIndex.
        questionPanel.render(getCourseId(), question, delegate.getTitle(),
                delegate.getQuestionIndex(arrayIndex), delegate.getTotalQuestionIndexCount(),
                delegate.getQuestionPanelMode(arrayIndex),
                delegate.isOptional(arrayIndex));
    }

    protected void renderMaterialWrapper(QuestionWithSolution question) {
        if (question.getMaterial() == null) {
            UIUtils.hideView(materialWrapper);
        } else {
            UIUtils.showView(materialWrapper);

            // The hash is computed before render and before the delegate is attached, so getPrevUi
            // and onUiChanged use this question's material id.
            materialHashCode = question.getMaterial().getContent().trim().hashCode();
            materialWrapper = getOrCreateMaterialWrapper();
            materialWrapper.render(getCourseId(), question, delegate.getQuestionPanelMode(arrayIndex), arrayIndex);
            materialWrapper.setDelegate(materialDelegate);
        }
    }

    private MaterialWrapper getOrCreateMaterialWrapper() {
        if (materialWrapper == null) {
            materialWrapper = new MaterialWrapper(getActivity());
            // Index 0 places the material above the question and solution children that the layout
            // already holds.
            linearContainer.addView(materialWrapper, 0);
        }
        return materialWrapper;
    }

    protected void renderAccessoryPanel(QuestionWithSolution question, boolean markCorrectOption) {
        // Only OptionAccessory and RichOptionAccessory entries are drawn, and any other kind is
        // skipped. Each one renders into the single shared option panel, so a later one replaces
        // the one drawn before it.
        Accessory[] accessories = AccessoryUtils.getNormalizedAccessory(question);
        if (!ArrayUtils.isEmpty(accessories)) {
            int questionType = question.getType();
            for (Accessory accessory : accessories) {
                if (accessory instanceof OptionAccessory) {
                    renderOptionPanel((OptionAccessory) accessory, questionType, markCorrectOption);
                } else if (accessory instanceof RichOptionAccessory) {
                    renderOptionPanel((RichOptionAccessory) accessory, questionType, markCorrectOption);
                }
            }
        }
    }

    private void renderOptionPanel(OptionAccessory accessory, int questionType, boolean markCorrectOption) {
        renderOptionPanel(accessory.getOptions(), questionType, markCorrectOption);
    }

    private void renderOptionPanel(RichOptionAccessory accessory, int questionType, boolean markCorrectOption) {
        renderOptionPanel(accessory.getOptions(), questionType, markCorrectOption);
    }

    private void renderOptionPanel(String[] options, int questionType, boolean markCorrectOption) {
        if (optionPanel == null) {
            // The panel's question type is fixed when it is created; later renders reuse the same
            // panel with only new options.
            optionPanel = OptionPanel.newInstance(getActivity(), questionType);
            questionContainer.addView(optionPanel, contentItemParams());
        }

        // Stays null when marking is off, so the panel is drawn without correct answers.
        int[] correctOptions = null;
        if (markCorrectOption) {
            correctOptions = getCorrectOptionIndices();
        }
        // An empty int array is passed as the selection, so no user choice is shown on this page.
        optionPanel.render(getCourseId(), 0, 0, options, ArrayUtils.EMPTY_INT_ARRAY, true,
                correctOptions);
    }

    private LinearLayout.LayoutParams contentItemParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only choice-type correct answers produce indices; any other type returns null, which leaves
     * the options unmarked. getQuestion() must not be null when this is called.
     */
    private int[] getCorrectOptionIndices() {
        int[] indices = null;
        Answer answer = getQuestion().getCorrectAnswer();
        if (UniAnswerUtils.isChoiceType(answer.getType())) {
            String choice = ((ChoiceAnswer) answer).getChoice();
            indices = UniAnswerUtils.toInt(choice);
        }
        return indices;
    }

    private int getCourseId() {
        // Reads the course from the hosting activity's intent, and falls back to 0 when the extra
        // is missing.
        return getActivity().getIntent().getIntExtra("course_id", 0);
    }

    public void setDelegate(SolutionFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    private int getExerciseId() {
        return delegate.getExerciseId();
    }

}
