/*
 * Builds the solution panel shown under a question. render fills containerContent with labelled
 * section views, reading each from a QuestionWithSolution and skipping most of them when their
 * data is missing or blank: answer line, source, explanation, audio, accessories, keypoints, law,
 * tags, flags, stats and note. Host screens supply callbacks and visibility switches through a
 * SolutionViewDelegate, which must be set before render because render and the expand toggle call
 * it directly. The coloured answer line is built from spans whose colours are looked up from the
 * theme when it is built, so applyTheme rebuilds it. A second render overload with
 * ISolutionViewDelegate serves an older flat question model.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.SpanUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.TimeUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.BlankFillingAnswer;
import com.vallenix.android.servant.data.question.ChoiceAnswer;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.RichTextAnswer;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.data.question.solution.IdName;
import com.vallenix.android.servant.data.question.solution.LabelContentAccessory;
import com.vallenix.android.servant.data.question.solution.QuestionMeta;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.data.sikao.Law;
import com.vallenix.android.servant.data.sikao.LawAccessory;
import com.vallenix.android.servant.data.sikao.MediaAccessory;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.servant.service.MediaPlayerControl;
import com.vallenix.android.servant.ui.FlowLayout;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;

/**
 * Implements IThemable and ITextResizable so theme and font changes reach the answer line and each
 * direct child section that can be resized.
 */
public class SolutionView extends FbLinearLayout implements IThemable, ITextResizable {

    /**
     * Full-width comma that joins several choice labels, so options A and C show as A，C.
     */
    private static final String CHOICE_ANSWER_DELIMITER = "，";
    /**
     * Joins fill-in-the-blank answers so that each blank appears on its own line.
     */
    private static final String SEPARATOR = "\n";

    /**
     * Bound by Injector.inject in init from the inflated layout; these fields are null until then.
     */
    @ViewId(R.id.text_answer_desc)
    private TextView answerDescView;
    @ViewId(R.id.container_content)
    private ViewGroup containerContent;
    @ViewId(R.id.btn_expand)
    private TextView expandButton;
    @ViewId(R.id.expand_divider)
    private View expandDivider;

    /**
     * Host callbacks for the structured question model; render, the expand toggle and the click
     * delegates below call it without a null check.
     */
    private SolutionViewDelegate delegate;
    /**
     * Set only when the rendered question has a media accessory; the audio entry points below do
     * nothing while it is null.
     */
    private SolutionAudioView audioView;
    /**
     * Kept so renderNote can refresh the note section after render has created it.
     */
    private SolutionSectionNoteView noteView;
    /**
     * Last rendered question and course, read later by the law click handler, the note delegate,
     * applyTheme and renderAnswerDesc(UserAnswer).
     */
    private QuestionWithSolution question;
    private int courseId;

    /**
     * Ignores the tapped item because this class shows only one law chip, the first primary law.
     * The handler re-reads the whole LawAccessory from the current question and hands that to the
     * host.
     */
    private FlowLayout.FlowLayoutDelegate<IdName> lawLayoutDelegate = new FlowLayout.FlowLayoutDelegate<IdName>() {
        @Override
        public void onItemClick(IdName item) {
            LawAccessory lawAccessory = QuestionUtils.getAccessory(question.getSolutionAccessories(), LawAccessory.class);
            delegate.onLawClick(lawAccessory);
        }
    };

    private FlowLayout.FlowLayoutDelegate<IdName> keypointLayoutDelegate = new FlowLayout.FlowLayoutDelegate<IdName>() {
        @Override
        public void onItemClick(IdName item) {
            delegate.onKeypointClick(item);
        }
    };

    private FlowLayout.FlowLayoutDelegate<IdName> tagLayoutDelegate = new FlowLayout.FlowLayoutDelegate<IdName>() {
        @Override
        public void onItemClick(IdName tag) {
            delegate.onTagClick(tag);
        }
    };

    /**
     * Bridges the note section to the host and gives it the course id saved by the most recent
     * render.
     */
    private SolutionSectionNoteView.SolutionSectionNoteViewDelegate noteViewDelegate = new SolutionSectionNoteView.SolutionSectionNoteViewDelegate() {
        @Override
        public void onEditNoteClick() {
            delegate.onEditNoteClick();
        }

        @Override
        public int getCourseId() {
            return courseId;
        }
    };

    public SolutionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_solution, this);
        Injector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpandButton();
            }
        });
    }

    /**
     * Switches between collapsed (button shown, content hidden) and expanded (divider and content
     * shown, button hidden). It then reports the new state to the host through onExpand or
     * onCollapse.
     */
    private void toggleExpandButton() {
        if (isCollapse()) {
            expandDivider.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.GONE);
            containerContent.setVisibility(View.VISIBLE);
            delegate.onExpand();
        } else {
            expandDivider.setVisibility(View.GONE);
            expandButton.setVisibility(View.VISIBLE);
            containerContent.setVisibility(View.GONE);
            delegate.onCollapse();
        }
    }

    /**
     * Collapse state is not stored separately; it is read back from the expand button's
     * visibility.
     */
    private boolean isCollapse() {
        return expandButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing until render has built an audio section and a non-null control is passed. After
     * that, the audio section is hidden whenever the control reports that its libraries are not
     * ready.
     */
    public void setMediaPlayerControl(MediaPlayerControl mediaPlayerControl) {
        if (audioView != null && mediaPlayerControl != null) {
            audioView.setMediaPlayControl(mediaPlayerControl);
            // Looks the section up by the id render gave it, so the whole labelled section is
            // hidden rather than only the player inside it.
            findViewById(R.id.solution_section_audio_view).setVisibility(mediaPlayerControl.isLibsReady() ?
                    VISIBLE : GONE);
        }
    }

    public void onRollIn() {
        if (audioView != null) {
            audioView.onRollIn();
        }
    }

    public void doPlayMedia() {
        if (audioView != null) {
            audioView.doPlay();
        }
    }

    /**
     * Appends sections to containerContent in the order below, which is their on-screen order.
     * Answerable question types get the coloured answer line and the stats section. Other types
     * get a rich-text answer section instead.
     */
    public void render(int courseId, QuestionWithSolution question) {
        this.courseId = courseId;
        this.question = question;

        boolean isAnswerable = QuestionUtils.isAnswerable(question.getType());
        if (isAnswerable) {
            renderAnswerDesc(question);
        }

        String source = question.getSource();
        // The source appears only when the host allows it and the text is not blank.
        if (delegate.showQuestionSource() && !StringUtils.isBlank(source)) {
            SolutionSectionTextView sourceView = new SolutionSectionTextView(getContext());
            sourceView.render("来源", source);
            containerContent.addView(sourceView);
        }

        if (!isAnswerable) {
            renderSolutionAnswer(courseId, question);
        }

        String solution = question.getSolution();
        if (!StringUtils.isBlank(solution)) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            solutionView.render("解析", courseId, question.getSolution());
            containerContent.addView(solutionView);
        }

        // The audio section must exist before setMediaPlayerControl runs, since that method
        // returns early while audioView is null.
        MediaAccessory mediaAccessory = QuestionUtils.getAccessory(question.getSolutionAccessories(), MediaAccessory.class);
        if (mediaAccessory != null) {
            SolutionSectionAudioView solutionView = new SolutionSectionAudioView(getContext());
            solutionView.setId(R.id.solution_section_audio_view);
            audioView = solutionView.getAudioView();
            audioView.setDelegate(new SolutionAudioView.SolutionAudioViewDelegate() {
                @Override
                public boolean checkState() {
                    return delegate.checkMediaPlayState();
                }
            });
            solutionView.render(courseId, "音频解析", mediaAccessory);
            containerContent.addView(solutionView);
            setMediaPlayerControl(delegate.getMediaPlayerControl());
        }

        LabelContentAccessory explain = QuestionUtils.getExplainAccessory(question.getSolutionAccessories());
        if (explain != null && StringUtils.isNotBlank(explain.getContent())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            solutionView.render("解读", courseId, explain.getContent());
            containerContent.addView(solutionView);
        }

        LabelContentAccessory translateAccessory = QuestionUtils.getTranslateAccessory(question.getSolutionAccessories());
        if (translateAccessory != null && StringUtils.isNotBlank(translateAccessory.getContent())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            solutionView.render("翻译", courseId, translateAccessory.getContent());
            containerContent.addView(solutionView);
        }

        LabelContentAccessory expand = QuestionUtils.getExpandAccessory(question.getSolutionAccessories());
        if (expand != null && StringUtils.isNotBlank(expand.getContent())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            solutionView.render("拓展", courseId, expand.getContent());
            containerContent.addView(solutionView);
        }

        LabelContentAccessory quickSolution = QuestionUtils.getQuickSolutionAccessory(question.getSolutionAccessories());
        if (quickSolution != null && StringUtils.isNotBlank(quickSolution.getContent())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            solutionView.render("速解", courseId, quickSolution.getContent());
            containerContent.addView(solutionView);
        }

        if (!ArrayUtils.isEmpty(question.getKeypoints())) {
            SolutionSectionIdNameFlowView keypointView = new SolutionSectionIdNameFlowView(getContext());
            keypointView.setDelegate(keypointLayoutDelegate);
            keypointView.render("考点", question.getKeypoints());
            containerContent.addView(keypointView);
        }

        LawAccessory lawAccessory = QuestionUtils.getAccessory(question.getSolutionAccessories(), LawAccessory.class);
        if (lawAccessory != null) {
            // Only the first primary law is shown, as a single chip built from its description,
            // and only when that description is not blank.
            Law[] laws = lawAccessory.getPrimary();
            if (!ArrayUtils.isEmpty(laws) && StringUtils.isNotBlank(laws[0].getDesc())) {
                SolutionSectionIdNameFlowView lawsView = new SolutionSectionIdNameFlowView(getContext());
                lawsView.setDelegate(lawLayoutDelegate);
                IdName law = new IdName(laws[0].getDesc());
                lawsView.render("法条", new IdName[]{law});
                containerContent.addView(lawsView);
            }
        }

        if (!ArrayUtils.isEmpty(question.getTags())) {
            SolutionSectionIdNameFlowView tagView = new SolutionSectionIdNameFlowView(getContext());
            tagView.setDelegate(tagLayoutDelegate);
            tagView.render("标签", question.getTags());
            containerContent.addView(tagView);
        }

        if (!ArrayUtils.isEmpty(question.getFlags())) {
            SolutionSectionTextView flagView = new SolutionSectionTextView(getContext());
            flagView.render("说明", QuestionUtils.getFlagString(question.getFlags()));
            containerContent.addView(flagView);
        }

        LabelContentAccessory trick = QuestionUtils.getTrickAccessory(question.getSolutionAccessories());
        if (trick != null && StringUtils.isNotBlank(trick.getContent())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            solutionView.render("秒杀计", courseId, trick.getContent());
            containerContent.addView(solutionView);
        }

        if (isAnswerable) {
            renderQuestionMeta(courseId, question);
        }
        // The note section is added for every question, filled from the locally stored note for
        // this course and question id.
        noteView = new SolutionSectionNoteView(getContext(), noteViewDelegate);
        noteView.render(QuestionLogic.getInstance().getNoteFromLocal(courseId, question.getId()));
        containerContent.addView(noteView);

        L.d(this, "is solution collapse ? " + delegate.isSolutionCollapse() + " " + isCollapse());
        // Brings the view into the collapse state the host wants. The toggle flips the state and
        // fires onExpand or onCollapse, so it runs only when the current and wanted states differ.
        if (delegate.isSolutionCollapse() != isCollapse()) {
            toggleExpandButton();
        }
        // Applied last so that the sections just created take the current font size.
        adjustFontSize(FontPlugin.getInstance().getSize());
    }

    // ---- the oldest, flat model's solution page, with a delegate of its own ----

    public interface ISolutionViewDelegate {
        /**
         * Callbacks for the flat-model render overload: content taps and keypoint taps reach the
         * host through this interface.
         */
        void onContentClicked();

        com.vallenix.android.servant.data.Exercise getExercise();

        void onImageClicked(String imageUrl);

        void onKeypointClicked(com.vallenix.android.servant.data.BaseCskItem csk);
    }

    /**
     * Kept apart from delegate, so a view can hold either or both. The setDelegate overload chosen
     * by argument type decides which one is set.
     */
    private ISolutionViewDelegate flatDelegate;

    public void setDelegate(ISolutionViewDelegate delegate) {
        this.flatDelegate = delegate;
    }

    /**
     * A flat question's solution: the user's choices and whether they were right, the explanation
     * and the keypoints (a tapped one goes to the delegate); a tap on the content goes to it too.
     */
    public void render(com.vallenix.android.servant.data.QuestionWithSolution question) {
        // Turns the comma-separated option indexes into letters: "0,2" gives A and C, joined as
        // A，C. If no index comes out, the line reads 未作答.
        String userText = "";
        for (int option : CollectionUtils.splitToInt(question.getUserAnswer(), ",")) {
            userText += (userText.isEmpty() ? "" : CHOICE_ANSWER_DELIMITER) + (char) ('A' + option);
        }
        // The right-or-wrong suffix is added even when nothing was answered, and the whole line
        // takes the correct or the wrong colour.
        answerDescView.setText((userText.isEmpty() ? "未作答" : "你的答案 " + userText)
                + (question.isCorrect() ? "，回答正确" : "，回答错误"));
        answerDescView.setTextColor(question.isCorrect() ? colorCorrect() : colorWrong());
        if (!StringUtils.isBlank(question.getSolution())) {
            SolutionSectionUbbView solutionView = new SolutionSectionUbbView(getContext());
            // Passes course id 0, as this overload receives no course id.
            solutionView.render("解析", 0, question.getSolution());
            containerContent.addView(solutionView);
        }
        final com.vallenix.android.business.question.data.Keypoint[] keypoints = question.getKeypoints();
        if (!ArrayUtils.isEmpty(keypoints)) {
            // Each keypoint gets an IdName at the same index, so a tap can be mapped back to its
            // keypoint.
            final IdName[] names = new IdName[keypoints.length];
            for (int i = 0; i < keypoints.length; i++) {
                names[i] = new IdName(keypoints[i].getName());
            }
            SolutionSectionIdNameFlowView keypointView = new SolutionSectionIdNameFlowView(getContext());
            keypointView.setDelegate(new FlowLayout.FlowLayoutDelegate<IdName>() {
                @Override
                public void onItemClick(IdName item) {
                    for (int i = 0; i < names.length; i++) {
                        // Matches by reference, not equality, which relies on the flow view
                        // passing back the exact instances it was rendered from.
                        if (names[i] == item) {
                            flatDelegate.onKeypointClicked(keypoints[i]);
                        }
                    }
                }
            });
            keypointView.render("考点", names);
            containerContent.addView(keypointView);
        }
        // Any tap on the content area goes to flatDelegate, so it must be set before the user can
        // tap.
        containerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flatDelegate.onContentClicked();
            }
        });
        adjustFontSize(FontPlugin.getInstance().getSize());
    }

    /**
     * Has an effect only after render has created the note section.
     */
    public void renderNote(Note note) {
        if (noteView != null) {
            noteView.render(note);
        }
    }

    public void setDelegate(SolutionViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Colours are looked up through ThemeUtils on each call, so they follow the current theme.
     */
    private int colorCorrect() {
        return ThemeUtils.processColor(getContext(), R.color.text_answer_correct);
    }

    private int colorWrong() {
        return ThemeUtils.processColor(getContext(), R.color.text_answer_wrong);
    }

    private int colorUser() {
        return ThemeUtils.processColor(getContext(), R.color.text_answer_user);
    }

    /**
     * Stores a new user answer on the rendered question and redraws the answer line. It is ignored
     * before the first render and for question types that are not answerable.
     */
    public void renderAnswerDesc(UserAnswer userAnswer) {
        if (question != null) {
            question.setUserAnswer(userAnswer);
            if (QuestionUtils.isAnswerable(question.getType())) {
                renderAnswerDesc(question);
            }
        }
    }

    /**
     * Expects a non-null correct answer, since its type is read directly to pick the renderer.
     */
    private void renderAnswerDesc(QuestionWithSolution question) {
        Answer answer = question.getCorrectAnswer();
        int type = answer.getType();
        if (UniAnswerUtils.isChoiceType(type)) {
            renderChoiceAnswerDesc(question);
        } else if (UniAnswerUtils.isBlankFillingType(type)) {
            renderBlankFillingAnswerDesc(question);
        }
        // 其他类型的 Answer 类型没有单独的正确答案展示
    }

    /**
     * User text and time stay empty unless a user answer exists and is done. With showUserAnswer,
     * the line is compared against the user's choice; otherwise only the correct answer is shown
     * through the neutral string resource. The false flag makes a wrong single choice appear whole
     * in the user colour rather than compared character by character.
     */
    private void renderChoiceAnswerDesc(QuestionWithSolution question) {
        ChoiceAnswer correctAnswer = (ChoiceAnswer) question.getCorrectAnswer();
        String correctText = UniAnswerUtils.toPresentation(question.getType(), correctAnswer, CHOICE_ANSWER_DELIMITER);
        String userText = "";
        String userTime = "";
        if (question.getUserAnswer() != null && question.getUserAnswer().isDone()) {
            ChoiceAnswer userAnswer = (ChoiceAnswer) question.getUserAnswer().getAnswer();
            userText = UniAnswerUtils.toPresentation(question.getType(), userAnswer, CHOICE_ANSWER_DELIMITER);
            userTime = String.format("，作答用时%s", TimeUtils.formatDurationForAnswerDesc(question.getUserAnswer().getTime()));
        }
        if (delegate.showUserAnswer()) {
            renderAnswerDesc(new String[]{correctText}, new String[]{userText}, userTime, CHOICE_ANSWER_DELIMITER,
                    false);
        } else {
            renderTextAnswerDescNeutrally(correctText, R.string.solution_answer_neutral);
        }
    }

    /**
     * userAnswers stays null when the user has not answered, and the answered check in
     * renderAnswerDesc then picks the not-answered text. Blanks are separated by newlines and
     * compared position by position.
     */
    private void renderBlankFillingAnswerDesc(QuestionWithSolution question) {
        BlankFillingAnswer correctAnswer = (BlankFillingAnswer) question.getCorrectAnswer();
        String[] correctAnswers = correctAnswer.getBlanks();
        String[] userAnswers = null;
        String userTime = "";
        if (QuestionUtils.isUserAnswered(question.getUserAnswer())) {
            userAnswers = ((BlankFillingAnswer) question.getUserAnswer().getAnswer()).getBlanks();
            userTime = String.format("，作答用时%s",
                    TimeUtils.formatDurationForAnswerDesc(question.getUserAnswer().getTime()));
        }

        if (delegate.showUserAnswer()) {
            renderAnswerDesc(correctAnswers, userAnswers, userTime, SEPARATOR, true);
        } else {
            renderTextAnswerDescNeutrally(generateCorrectText(correctAnswers, SEPARATOR), R.string.solution_answer_neutral);
        }
    }

    /**
     * With several answers the text starts with the delimiter, so they begin on a new line after
     * the hint. For example, x and y with a newline give newline, x, newline, y, while a single x
     * gives just x. At least one answer is expected.
     */
    private String generateCorrectText(String[] correctAnswers, String delimiter) {
        return correctAnswers.length > 1 ? delimiter + CollectionUtils.join(correctAnswers, delimiter) : correctAnswers[0];
    }

    private void renderTextAnswerDescNeutrally(String correctText, int id) {
        UIUtils.showView(answerDescView);
        renderCorrectAnswer(correctText, id);
    }

    /**
     * Formats the string resource with the answer, then colours the first place where the answer
     * text occurs in the result.
     */
    private void renderCorrectAnswer(String correctText, int id) {
        String text = getContext().getString(id, correctText);
        SpannableString spannableString = new SpannableString(text);
        int offset = text.indexOf(correctText);
        spannableString.setSpan(new ForegroundColorSpan(colorCorrect()), offset, offset + correctText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        answerDescView.setText(spannableString);
    }

    /**
     * Builds answerDescView by appending pieces in order: the hint with the coloured correct
     * answer, then either the correct hint or the user's answer and the wrong hint, then the time
     * if the host wants it. Whether the answer was right comes from the stored question, not from
     * comparing the arrays here.
     */
    private void renderAnswerDesc(String[] correctAnswers,
                                  String[] userAnswers,
                                  String userTime,
                                  String delimiter,
                                  boolean showUserAnswer) {
        UIUtils.showView(answerDescView);

        String answerHint = getContext().getString(R.string.solution_answer_answer_hint);
        String userHint = getContext().getString(R.string.solution_answer_user_hint);
        String correctHint = getContext().getString(R.string.solution_answer_correct_hint);
        String wrongHint = getContext().getString(R.string.solution_answer_wrong_hint);

        String correctText = generateCorrectText(correctAnswers, delimiter);
        if (QuestionUtils.isAnswered(userAnswers)) {
            // render correct answer text
            String text = answerHint + correctText;
            SpannableString spannableString = new SpannableString(text);
            int start = answerHint.length();
            int end = start + correctText.length();
            spannableString.setSpan(new ForegroundColorSpan(colorCorrect()), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            answerDescView.setText(spannableString);
            if (question.isCorrect()) {
                answerDescView.append(correctHint);
            } else {
                // render user correct or wrong text
                answerDescView.append(delimiter + userHint);
                SpannableString userAnswerSpan;
                // With several blanks, each non-empty user blank goes on its own line and is
                // compared with the correct blank at the same index. Blanks the user left empty,
                // or that are missing, are skipped.
                if (correctAnswers.length > 1) {
                    for (int i = 0; i < correctAnswers.length; i++) {
                        String correctAnswer = correctAnswers[i];
                        String userAnswer = null;
                        if (userAnswers.length > i) {
                            userAnswer = userAnswers[i];
                        }
                        if (StringUtils.isNotEmpty(userAnswer)) {
                            answerDescView.append("\n");
                            userAnswerSpan = generateWrongUserAnswerSpan(correctAnswer, userAnswer);
                            answerDescView.append(userAnswerSpan);
                        }
                    }
                } else {
                    // A single answer is compared character by character when showUserAnswer is
                    // true; otherwise it is shown whole in the user colour.
                    if (showUserAnswer) {
                        userAnswerSpan = generateWrongUserAnswerSpan(correctAnswers[0], userAnswers[0]);
                    } else {
                        userAnswerSpan = generateUserAnswerSpan(userAnswers[0]);
                    }
                    answerDescView.append(userAnswerSpan);
                }
                answerDescView.append(wrongHint);
            }
            if (delegate.showUserTime()) {
                // render user time
                answerDescView.append(userTime);
            }
        } else {
            renderCorrectAnswer(correctText, R.string.solution_answer_not_answer);
        }
    }

    private SpannableString generateUserAnswerSpan(String userText) {
        return SpanUtils.buildForegroundSpanWithColor(getContext(), userText, colorUser());
    }

    /**
     * If the lengths differ, the whole user text is coloured as wrong. Equal lengths are split
     * into runs of matching and mismatching characters, with matches in the user colour and
     * mismatches in the wrong colour. Example: correct abcd and user abxd give 0–2 user colour,
     * 2–3 wrong, 3–4 user colour.
     */
    private SpannableString generateWrongUserAnswerSpan(String correctText, String userText) {
        SpannableString spannableString = new SpannableString(userText);
        if (userText.length() != correctText.length()) {
            spannableString = SpanUtils.buildForegroundSpanWithColor(getContext(), userText, colorWrong());
        } else {
            int i = 0;
            int j = i;
            while (j < userText.length()) {
                boolean correct = userText.charAt(i) == correctText.charAt(i);
                j++;
                // Extends the run while each next character's match state equals the run's; the
                // expression groups as (a == b) == correct.
                while (j < userText.length() && userText.charAt(j) == correctText.charAt(j) == correct) {
                    j ++;
                }
                spannableString.setSpan(new ForegroundColorSpan(correct ? colorUser() : colorWrong()), i, j,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                i = j;
            }
        }
        return spannableString;
    }

    /**
     * Adds a rich-text 答案 section only for rich-text answers with non-empty content. Other answer
     * types and a null answer add nothing.
     */
    private void renderSolutionAnswer(int courseId, QuestionWithSolution question) {
        Answer answer = question.getCorrectAnswer();
        if (answer == null) {
            return;
        }
        int type = answer.getType();
        if (UniAnswerUtils.isRichTextType(type)) {
             SolutionSectionUbbView sectionAnswer = new SolutionSectionUbbView(getContext());
             String content = ((RichTextAnswer) question.getCorrectAnswer()).getAnswer();
             if (!TextUtils.isEmpty(content)) {
                 sectionAnswer.render("答案", courseId, content);
                 containerContent.addView(sectionAnswer);
             }
         }
    }

    /**
     * Public so that stats can be refreshed after render. The stat view is found by id and reused,
     * so repeated calls update one section instead of adding more.
     */
    public void renderQuestionMeta(int courseId, Question question) {
        QuestionMeta meta = QuestionLogic.getInstance().getQuestionMeta(courseId, question.getId());
        StringBuilder stringBuffer = new StringBuilder();
        if (meta != null) {
            int times = meta.getAnswerCount();
            int wrong = meta.getWrongCount();
            // The personal line appears only after more than one attempt.
            if (times > 1) {
                stringBuffer.append(getResources().getString(R.string.solution_answer_stat, times, wrong));
                stringBuffer.append("\n");
            }

            int solveCount = meta.getTotalCount();
            // Rounded to a whole percent, so 66.6 becomes 67 and shows as 正确率为67%. A negative
            // value leaves out both the ratio and the common wrong answer.
            int correctRatio = (int) Math.round(meta.getCorrectRatio());
            Answer wrongCommonAnswer = meta.getMostWrongAnswer();
            stringBuffer.append(String.format("全站数据：本题共被作答%d次", solveCount));
            if (correctRatio >= 0) {
                stringBuffer.append(String.format("，正确率为%d%%", correctRatio));
                // The most common wrong answer is shown only when it is a choice answer on a
                // choice-type question.
                if (wrongCommonAnswer != null && wrongCommonAnswer instanceof ChoiceAnswer &&
                        QuestionUtils.isChoiceType(question.getType())) {
                    String wrongCommonAnswerText = UniAnswerUtils.toPresentation(question.getType(), wrongCommonAnswer,
                            CHOICE_ANSWER_DELIMITER);
                    stringBuffer.append("，易错项为").append(wrongCommonAnswerText);
                }
            }
        }

        SolutionSectionTextView questionMetaView = (SolutionSectionTextView)findViewById(R.id.view_solution_stat);
        if (questionMetaView == null) {
            questionMetaView = new SolutionSectionTextView(getContext());
            questionMetaView.setId(R.id.view_solution_stat);
            containerContent.addView(questionMetaView);
        }
        questionMetaView.render("统计", stringBuffer.toString());
        // Without meta, the section still exists but is hidden.
        questionMetaView.setVisibility(meta != null ? VISIBLE : GONE);
    }

    /**
     * Reapplies theme colours and rebuilds the answer line, whose span colours were set when it
     * was built.
     */
    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(containerContent, R.color.bg_solution);
        getThemePlugin().applyTextColor(answerDescView, R.color.text_content);
        getThemePlugin().applyTextColor(expandButton, R.color.text_emph).applyTextRightDrawable(expandButton,
                R.drawable.selector_icon_arrow_down);
        if (question != null && QuestionUtils.isAnswerable(question.getType())) {
            renderAnswerDesc(question);
        }
    }

    /**
     * Reaches only the direct children of containerContent that are resizable, plus the answer
     * line.
     */
    @Override
    public void adjustFontSize(int sp) {
        for (int i = 0; i < containerContent.getChildCount(); i++) {
            View child = containerContent.getChildAt(i);
            if (child instanceof ITextResizable) {
                ((ITextResizable) child).adjustFontSize(sp);
            }
        }
        UIUtils.setTextSizeBySp(answerDescView, sp);
    }

    /**
     * Host side of the structured render; delegate() is a shorthand that registers this instance
     * on the given view. The show methods switch optional content on or off, and the on methods
     * receive taps and expand changes.
     */
    public abstract static class SolutionViewDelegate {

        public void delegate(SolutionView solutionView) {
            solutionView.setDelegate(this);
        }

        public abstract boolean isSolutionCollapse();

        public abstract void onKeypointClick(IdName question);

        public abstract void onLawClick(LawAccessory lawAccessory);

        public abstract void onTagClick(IdName tag);

        public abstract void onEditNoteClick();

        public abstract boolean checkMediaPlayState();

        public abstract MediaPlayerControl getMediaPlayerControl();

        public abstract boolean showQuestionSource();

        public abstract boolean showUserAnswer();

        public abstract boolean showUserTime();

        public abstract void onExpand();

        public abstract void onCollapse();
    }
}
