/*
 * Renders the solution page of a writing question for a host that supplies solutions through a
 * SolutionFragmentDelegate, which setCallback must set before rendering. renderSolution rebuilds
 * the LinearLayout container in a fixed order: the index header, the question content, the user's
 * answer card with score and numbered suggestion markers, an optional detailed-suggestions card,
 * the shared solution items, and a note section when notes are enabled. buildSuggestionUbb turns
 * the answer text into UBB markup plus a parallel list of highlight marks. Tapping a marker opens
 * a popup for that suggestion. Note and solution broadcasts refresh the note view or the whole
 * question.
 */
package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.WritingAnalysis.Suggestion;
import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.question.common.fragment.KeypointFragment;
import com.vallenix.android.question.common.fragment.LawFragment;
import com.vallenix.android.question.common.fragment.TagFragment;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.ExpandableCardView;
import com.vallenix.android.ui.PopupMenu;
import com.vallenix.android.uni.broadcast.intent.GotSolutionIntent;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.SolutionSectionNoteView;
import com.vallenix.android.uni.ui.question.SolutionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserSession;
import unnamed.CourseManager;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.question.data.Exercise;
import unnamed.ActivityUtils;
import unnamed.CollectionUtils;
import unnamed.DataSource;
import unnamed.DisplayUtils;
import unnamed.FragmentLauncher;
import unnamed.Logger;
import unnamed.NumberFormatter;
import unnamed.QuestionTypeUtils;
import unnamed.UbbAttribute;
import unnamed.UbbMark;
import unnamed.UbbNode;
import unnamed.UbbNumNode;
import unnamed.ViewMargins;

public class SolutionWritingFragment extends BaseQuestionFragment {
    private static final String TAG = SolutionWritingFragment.class.getName();
    // suggestion type -> RGB highlight color
    private static Map<Integer, Integer> suggestionColors = new HashMap();
    /**
     * Bound by SolutionWritingFragment_ViewBinding; it is the container that renderSolution clears
     * and refills on every render.
     */
    @BindView
    LinearLayout contentView;
    /**
     * Header showing the sheet name, question count and current position; also bound by
     * SolutionWritingFragment_ViewBinding.
     */
    @BindView
    QuestionIndexView indexView;
    /**
     * Set only when the delegate enables notes and null otherwise, which onBroadcast checks before
     * refreshing it.
     */
    private SolutionSectionNoteView noteView;
    /**
     * Source of solutions, the exercise, question ids and the note switch; it must be set before
     * renderSolution runs, since that method calls it directly.
     */
    UniSolutionFragment.SolutionFragmentDelegate solutionFragmentDelegate;

    static {
        // Three suggestion types are mapped here, and this class adds no other entries.
        suggestionColors.put(2, Integer.valueOf(16728847));
        suggestionColors.put(1, Integer.valueOf(3964156));
        suggestionColors.put(3, Integer.valueOf(5100986));
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both actions must be registered here for onBroadcast to receive them; other actions are
        // left to the base config.
        return super.onCreateBroadcastConfig().register("got.solution", this).register("update.note", this);
    }

    public void setCallback(UniSolutionFragment.SolutionFragmentDelegate delegate) {
        this.solutionFragmentDelegate = delegate;
    }

    /**
     * Fetched from the delegate by arrayIndex on every call, not cached; null when no delegate is
     * set, and getQuestion passes that null on.
     */
    protected QuestionWithSolution getSolutionQuestion() {
        if (this.solutionFragmentDelegate != null) {
            return this.solutionFragmentDelegate.getSolution(this.arrayIndex);
        }
        return null;
    }

    @Override
    public void onNoQuestion() {
        // Asks the host to fetch the missing solution; onBroadcast refreshes once a got.solution
        // broadcast names this question.
        if (this.solutionFragmentDelegate != null) {
            this.solutionFragmentDelegate.loadSolution(this.arrayIndex);
        } else {
            Logger.d(TAG, "solutionFragmentDelegate is null");
        }
    }

    @Override
    public void showQuestion(int i, Question question) {
        // The cast means only QuestionWithSolution instances may reach this fragment; any other
        // Question throws ClassCastException.
        renderSolution(i, (QuestionWithSolution) question);
    }

    @Override
    public void updateQuestion(Question question) {
        updateQuestion((QuestionWithSolution) question);
    }

    protected void updateQuestion(QuestionWithSolution solution) {
    }

    @Override
    public Question getQuestion() {
        return getSolutionQuestion();
    }

    protected void renderSolution(final int i, final QuestionWithSolution solution) {
        Exercise exercise = this.solutionFragmentDelegate.getExercise();
        int[] questionIds = this.solutionFragmentDelegate.getQuestionIds();
        // Falls back to an empty title when there is no exercise or sheet, and to a count of zero
        // when the id array is missing.
        this.indexView.render(exercise == null || exercise.getSheet() == null ? "" : exercise.getSheet().getName(),
                questionIds == null ? 0 : questionIds.length, this.arrayIndex, QuestionIndexView.Mode.SOLUTION);
        // Captured once, so the note callback below keeps the course that was shown at render
        // time.
        final int userId = getUserId();
        // Cleared first so that a refresh replaces the views instead of appending a second copy.
        this.contentView.removeAllViews();
        int horizontalPadding = DisplayUtils.dp2px(15.0f);
        int margin = DisplayUtils.dp2px(15.0f);
        // This local shadows the container field: this.contentView is the LinearLayout, while
        // contentView is the new UBB view for the question text.
        UniUbbView contentView = new UniUbbView(getContext());
        contentView.setTextColorId(2131099911);
        contentView.setTextSize(DisplayUtils.dp2px(16.0f));
        contentView.setLineSpacing(DisplayUtils.dp2px(10.0f));
        this.contentView.addView(contentView);
        ViewMargins.setMargins(contentView, horizontalPadding, DisplayUtils.dp2px(20.0f), horizontalPadding, 0);
        contentView.render(userId, solution.getContent());
        View answerCardView = createAnswerCard(solution);
        this.contentView.addView(answerCardView);
        ViewMargins.setMargins(answerCardView, 0, margin, 0, 0);
        // The suggestions card is added only when the analysis exists and has at least one label;
        // otherwise createSuggestionsCard would return null.
        if (!CollectionUtils.isEmpty(solution.getWritingAnalysis() == null ? null : solution.getWritingAnalysis().suggestionLabels)) {
            View suggestionCardView = createSuggestionsCard(solution);
            this.contentView.addView(suggestionCardView);
            ViewMargins.setMargins(suggestionCardView, 0, margin, 0, 0);
        }
        // Tag, law and keypoint clicks in the shared solution items are routed to the show methods
        // below.
        SolutionView.renderSolutionItems(this.contentView, solution.getType(), solution, userId,
                idName -> showTag(idName), idName -> showLaw(solution, idName), idName -> showKeypoint(idName));
        if (this.solutionFragmentDelegate.isNoteEnabled()) {
            this.noteView = new SolutionSectionNoteView(getContext(), new SolutionSectionNoteView.NoteListener() {
                @Override
                public void onEditNote() {
                    // getContentWidth() is the callback's own method, which returns the course id
                    // captured at render time.
                    int id = solution.getId();
                    Note note = DataSource.getInstance().getNote(getContentWidth(), id);
                    // A missing note, or one whose id is -1, opens the editor for a new note keyed
                    // by question id; otherwise the existing note is passed in for editing.
                    if (note == null || note.getId() == -1) {
                        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(SolutionWritingFragment.this.getActivity(), getContentWidth(), id, null);
                    } else {
                        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(SolutionWritingFragment.this.getActivity(), getContentWidth(), note, null);
                    }
                }

                @Override
                public int getContentWidth() {
                    return userId;
                }
            });
            // The initial note comes from DataSource for the captured course and this solution's
            // id; later changes arrive through the update.note broadcast.
            this.noteView.setNote(DataSource.getInstance().getNote(userId, solution.getId()));
            this.contentView.addView(this.noteView);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131494220;
    }

    /** The course whose notes and pictures the page shows: the host screen's. */
    private int getUserId() {
        return getActivity() instanceof BaseCourseActivity ? ((BaseCourseActivity) getActivity()).getCourseId()
                : CourseManager.getInstance().getCurrentCourseId();
    }

    /**
     * Opens the keypoint page for the clicked id under the current course prefix, then hides the
     * soft keyboard; showTag does the same for tags.
     */
    private void showKeypoint(IdName idName) {
        String d = CourseManager.getInstance().getCoursePrefix();
        FragmentLauncher.show(getActivity().getSupportFragmentManager(), KeypointFragment.newInstance(d, idName.getId()), 16908290, 0, false);
        ActivityUtils.hideSoftInput(getActivity());
    }

    private void showLaw(QuestionWithSolution questionWithSolution, IdName idName) {
        String d = CourseManager.getInstance().getCoursePrefix();
        // The law page is built from the LawAccessory found among the solution accessories.
        LawAccessory lawAccessory = QuestionTypeUtils.findAccessory(questionWithSolution.getSolutionAccessories(), LawAccessory.class);
        FragmentLauncher.show(getActivity().getSupportFragmentManager(), LawFragment.newInstance(d, lawAccessory), 16908290, 0, false);
        ActivityUtils.hideSoftInput(getActivity());
    }

    private void showTag(IdName idName) {
        String d = CourseManager.getInstance().getCoursePrefix();
        FragmentLauncher.show(getActivity().getSupportFragmentManager(), TagFragment.newInstance(d, idName.getId()), 16908290, 0, false);
        ActivityUtils.hideSoftInput(getActivity());
    }

    private View createAnswerCard(QuestionWithSolution questionWithSolution) {
        View inflate;
        ExpandableCardView expandableCardView = new ExpandableCardView(getContext());
        // An absent user answer or answer payload becomes an empty string; a present payload is
        // cast to WritingAnswer.
        String answer = (questionWithSolution.getUserAnswer() == null || questionWithSolution.getUserAnswer().getAnswer() == null) ? "" : ((WritingAnswer) questionWithSolution.getUserAnswer().getAnswer()).getAnswer();
        // An empty answer gets a plain placeholder text view, with no score, comment or markers.
        if (CollectionUtils.isEmpty(answer)) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(2131494219, null);
            textView.setText("没有作答");
            inflate = textView;
        } else {
            inflate = LayoutInflater.from(getContext()).inflate(2131494218, null);
            UbbView ubbView = (UbbView) inflate.findViewById(2131300252);
            ubbView.setTextColor(getResources().getColor(2131099911));
            List arrayList = new ArrayList();
            // buildSuggestionUbb fills arrayList while it builds the markup, so setMarkList must
            // come after this call to see the marks.
            ubbView.setUbb(buildSuggestionUbb(answer, questionWithSolution.getWritingAnalysis().suggestionLabels, arrayList));
            ubbView.setMarkList(arrayList);
            final QuestionWithSolution questionWithSolution2 = questionWithSolution;
            // Marker taps go to showSuggestionPopup, which acts only on numbered nodes.
            ubbView.setElementClickListener((ubbNode, i, i2) -> showSuggestionPopup(questionWithSolution2, ubbView, ubbNode, i, i2));
            TextView scoreView = (TextView) inflate.findViewById(2131300258);
            TextView fullMarkView = (TextView) inflate.findViewById(2131300259);
            // Scores are floored to whole numbers; for example, a score of 17.8 out of 25.0 shows
            // 17 and /25分.
            scoreView.setText("" + ((int) Math.floor(questionWithSolution.getWritingAnalysis().score)));
            fullMarkView.setText(String.format("/%s分", new Object[]{Integer.valueOf((int) Math.floor(questionWithSolution.getWritingAnalysis().fullMark))}));
            View commentDivider = inflate.findViewById(2131300254);
            TextView commentView = (TextView) inflate.findViewById(2131300253);
            String comment = questionWithSolution.getWritingAnalysis().comment;
            // The divider and the comment are hidden together when the analysis has no comment.
            if (CollectionUtils.isEmpty(comment)) {
                commentDivider.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
            } else {
                commentDivider.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(comment);
            }
        }
        expandableCardView.setContent(inflate);
        expandableCardView.setTitle("我的作答");
        expandableCardView.expand();
        return expandableCardView;
    }

    private boolean showSuggestionPopup(QuestionWithSolution questionWithSolution, UbbView ubbView, UbbNode ubbNode, int i, int i2) {
        // Non-numbered nodes return false, leaving the click unhandled here.
        if (!(ubbNode instanceof UbbNumNode)) {
            return false;
        }
        // The node's attribute value is parsed as the marker number; a non-numeric value throws
        // NumberFormatException.
        int suggestionId = Integer.valueOf(ubbNode.getAttribute().getValue());
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.0f);
        // Marker numbers are 1-based, matching i + 1 in buildSuggestionUbb, so marker 1 maps to
        // index 0 of suggestionLabels.
        Suggestion suggestion = questionWithSolution.getWritingAnalysis().suggestionLabels.get(suggestionId - 1);
        SpannableString spannableString = new SpannableString(String.format("%s：%s", new Object[]{suggestion.title, suggestion.suggestion}));
        // Bold covers the title plus the full-width colon, e.g. title "论点" bolds chars 0 to 3 of
        // "论点：…".
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, suggestion.title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        PopupMenu popupMenu = new PopupMenu(getActivity());
        popupMenu.setContentView(textView);
        popupMenu.setBackgroundColor(-450943185);
        // The popup is anchored to the whole answer view, not to the tapped marker.
        popupMenu.show(ubbView);
        return true;
    }

    private View createSuggestionsCard(QuestionWithSolution questionWithSolution) {
        // Returns null when there is nothing to list; renderSolution checks the same condition
        // before calling.
        if (questionWithSolution.getWritingAnalysis() == null || CollectionUtils.isEmpty(questionWithSolution.getWritingAnalysis().suggestionLabels)) {
            return null;
        }
        ExpandableCardView expandableCardView = new ExpandableCardView(getContext());
        int a = DisplayUtils.dp2px(15.0f);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // One row per label in list order, each with a 15dp top margin.
        for (int i = 0; i < questionWithSolution.getWritingAnalysis().suggestionLabels.size(); i++) {
            View createSuggestionView = createSuggestionView(i, questionWithSolution.getWritingAnalysis().suggestionLabels.get(i));
            linearLayout.addView(createSuggestionView);
            ViewMargins.setMargins(createSuggestionView, 0, a, 0, 0);
        }
        expandableCardView.setContent(linearLayout);
        expandableCardView.setTitle("详细点评");
        expandableCardView.expand();
        return expandableCardView;
    }

    private View createSuggestionView(int i, Suggestion suggestion) {
        View inflate = LayoutInflater.from(getContext()).inflate(2131494221, null);
        // Row numbers are i + 1 passed through NumberFormatter, so index 0 becomes the first entry
        // ahead of its title.
        CharSequence format = String.format("%s. %s", new Object[]{NumberFormatter.format(Integer.valueOf(i + 1)), suggestion.title});
        ((TextView) inflate.findViewById(2131300262)).setText(format);
        TextView textView = (TextView) inflate.findViewById(2131300261);
        // The suggestion text and the explanation each hide when empty, and the explanation also
        // loses its trailing newlines.
        if (CollectionUtils.isEmpty(suggestion.suggestion)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(suggestion.suggestion);
        }
        textView = (TextView) inflate.findViewById(2131300260);
        if (CollectionUtils.isEmpty(suggestion.explains)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(trimTrailingNewline(suggestion.explains));
        }
        return inflate;
    }

    /**
     * Recursively drops every trailing '\n', so "ab\n\n" becomes "ab"; an empty string, or one
     * ending in any other character including '\r', comes back unchanged.
     */
    private static String trimTrailingNewline(String str) {
        int length = str.length();
        if (length == 0 || str.charAt(length - 1) != '\n') {
            return str;
        }
        return trimTrailingNewline(str.substring(0, length - 1));
    }

    /**
     * Wraps the answer in [p] and appends a numbered [num] marker, in that type's color, after
     * each suggestion's span. When marks is non-null, each mark gets the same span and id.
     * Example: "abcdef" with one suggestion over 1..3 gives
     * "[p]abc[num=id:1,background-color:#…]1[/num]def[/p]".
     */
    public static String buildSuggestionUbb(String answer, List<Suggestion> suggestions, List<UbbMark> marks) {
        int i;
        StringBuffer stringBuffer = new StringBuffer();
        int copiedEnd = 0;
        stringBuffer.append("[p]");
        // With no suggestions, the whole answer is copied verbatim between [p] and [/p].
        if (CollectionUtils.isEmpty(suggestions)) {
            stringBuffer.append(answer);
        } else {
            // Suggestions must be sorted by startCharOffset, must not overlap, and must have
            // offsets within answer. The gap text is copied only when a suggestion starts past the
            // previous end. Out-of-range offsets throw StringIndexOutOfBoundsException.
            for (i = 0; i < suggestions.size(); i++) {
                Suggestion suggestion = suggestions.get(i);
                if (copiedEnd < suggestion.startCharOffset) {
                    stringBuffer.append(answer.substring(copiedEnd, suggestion.startCharOffset));
                }
                stringBuffer.append(answer.substring(suggestion.startCharOffset, suggestion.endCharOffset));
                // Starts from type 3's color and replaces it only when suggestion.type has its own
                // entry, so an unmapped type such as 7 keeps type 3's color.
                int color = suggestionColors.get(3);
                if (suggestionColors.containsKey(suggestion.type)) {
                    color = suggestionColors.get(suggestion.type);
                }
                // The marker's id and its visible label are both i + 1, and the color is written
                // in lowercase hex.
                stringBuffer.append(String.format("[num=id:%s,background-color:#%x]%s[/num]", new Object[]{Integer.valueOf(i + 1), Integer.valueOf(color), Integer.valueOf(i + 1)}));
                if (marks != null) {
                    UbbMark ubbMark = new UbbMark(suggestion.startCharOffset, suggestion.endCharOffset);
                    ubbMark.id = i + 1;
                    // same color with an alpha of 0x19
                    ubbMark.color = color + 419430400;
                    marks.add(ubbMark);
                }
                // Text after the last suggestion is copied only here, on the final pass; for
                // example, spans 0..2 and 2..4 over "abcdef" give ab, marker 1, cd, marker 2, then
                // ef.
                if (i == suggestions.size() - 1 && suggestion.endCharOffset < answer.length()) {
                    stringBuffer.append(answer.substring(suggestion.endCharOffset, answer.length()));
                }
                // copiedEnd records how much of answer has already been emitted, so the next pass
                // copies only the gap after it.
                copiedEnd = suggestion.endCharOffset;
            }
        }
        stringBuffer.append("[/p]");
        return stringBuffer.toString();
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Note updates reload the note for getUserId() and this.questionId, and only when a note
        // view was created.
        if (intent.getAction().equals("update.note")) {
            if (this.noteView != null) {
                this.noteView.setNote(DataSource.getInstance().getNote(getUserId(), this.questionId));
            }
        } else if (intent.getAction().equals("got.solution")) {
            int solutionQuestionId = new GotSolutionIntent(intent).getQuestionId();
            // Refreshes only when the fragment still has a view and the fetched solution is this
            // fragment's question.
            if (getView() != null && solutionQuestionId == this.questionId) {
                refreshQuestion();
            }
        } else {
            // Other actions go to the base class.
            super.onBroadcast(intent);
        }
    }
}
