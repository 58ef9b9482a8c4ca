/*
 * Renders one question as a header, an optional translation block and the question body. The
 * header holds a title, the question's place and a background color chosen by the mode. The first
 * render overload stores the mode and fills the header. It then fills the translation block, which
 * only a QuestionWithSolution gets, and draws the body as UBB text with bracketed prefixes. The
 * body step calls the delegate, so setDelegate must run before that overload. Both overloads pass
 * the text through fixBlanks, and theme and font-size changes are forwarded to the child views.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CharUtils;
import com.vallenix.android.common.util.CollectionUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Material;
import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.data.question.solution.TranslationAccessory;
import com.vallenix.android.servant.ui.FlowLayout;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.servant.util.AccessoryUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniUbbHelper;

import java.util.LinkedList;
import java.util.List;

public class QuestionPanel extends FbLinearLayout implements ITextResizable {

    /**
     * Picks the title background color for each display state; QUESTION and SOLUTION use the same
     * color resource.
     */
    public enum Mode {
        QUESTION(R.color.bg_question_title_default),
        SOLUTION(R.color.bg_question_title_default),
        SOLUTION_WRONG(R.color.bg_question_title_wrong),
        SOLUTION_RIGHT(R.color.bg_question_title_right),
        ;
        
        private final int colorId;
        
        Mode(int colorId) {
            this.colorId = colorId;
        }

        /**
         * Passes the stored color resource through ThemeUtils for this context, and callers use
         * the returned id as a background resource.
         */
        public int getColorRes(Context context) {
            return ThemeUtils.processColorResId(context, colorId);
        }
    }
    
    /**
     * onVocabularyClicked is an optional no-op hook, while showShortSource must be implemented
     * because renderContent asks it on every render.
     */
    public static abstract class QuestionPanelDelegate {
        public void onVocabularyClicked(NameDesc word) {
        }
        public abstract boolean showShortSource();
    }

    @ViewId(R.id.container_title)
    private View titleContainer;

    @ViewId(R.id.text_title)
    private TextView titleText;

    @ViewId(R.id.question_index)
    private QuestionIndexView questionIndexView;
    
    @ViewId(R.id.container_translation)
    private ViewGroup translationContainer;

    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;

    private QuestionPanelDelegate delegate;
    
    /**
     * Defaults to QUESTION; the flat-model render overload reads this field without setting it, so
     * it shows the color of whatever mode was last stored.
     */
    private Mode mode = Mode.QUESTION;

    public QuestionPanel(Context context) {
        super(context);
    }

    public QuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        this.setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_question_panel, this);
        Injector.inject(this, this);
    }

    public void render(int courseId, Question question, String title, int questionIndex, int questionCount,
            Mode mode, boolean optional) {
        this.mode = mode;
        titleText.setText(title);
        questionIndexView.render(questionIndex, questionCount);
        titleContainer.setBackgroundResource(mode.getColorRes(getContext()));
        renderIfTranslation(courseId, question);
        renderContent(courseId, question, optional);
    }

    /**
     * A question of the oldest, flat model: its material and text as one UBB text under the title
     * and the question's place.
     */
    public void render(com.vallenix.android.servant.data.Question question, String title, int questionIndex,
            int questionCount) {
        titleText.setText(title);
        questionIndexView.render(questionIndex, questionCount);
        titleContainer.setBackgroundResource(mode.getColorRes(getContext()));
        // The flat model has no course, so 0 is passed as the course id.
        contentView.render(0, fixBlanks(question.mergeMaterialContentAsUbb()));
    }

    /**
     * Only a QuestionWithSolution with a translation accessory on its material adds views. It adds
     * a vocabulary view when the core vocabulary array is non-empty and a translation view when
     * the translation text is not blank. The elements counter places them at indexes 0 and 1 ahead
     * of existing children, and the container is made visible only when at least one view was
     * added.
     */
    private void renderIfTranslation(int courseId, Question question) {
        if (question instanceof QuestionWithSolution) {
            QuestionWithSolution q = (QuestionWithSolution)question;
            int elements = 0;
            TranslationAccessory ta = null;
            Material material = q.getMaterial();
            if (material != null) {
                ta = AccessoryUtils.findFirstTranslationAccessory(material.getAccessories());
            }
            if (ta != null) {
                NameDesc[] nds = AccessoryUtils.getCoreVocabulary(ta);
                if (!ArrayUtils.isEmpty(nds)) {
                    SolutionSectionNameDescFlowView vocabularyView = new SolutionSectionNameDescFlowView(getContext());
                    vocabularyView.setDelegate(new FlowLayout.FlowLayoutDelegate<NameDesc>() {
                        @Override
                        public void onItemClick(NameDesc word) {
                            // The delegate is checked at click time, so it may be set or replaced
                            // after rendering.
                            if (delegate != null) {
                                delegate.onVocabularyClicked(word);
                            }
                        }
                    });
                    vocabularyView.render("核心词汇", nds);
                    // With vocabulary present this view takes index 0 and the translation then
                    // takes index 1; without vocabulary the translation takes index 0.
                    translationContainer.addView(vocabularyView, elements++);
                }
                if (StringUtils.isNotBlank(ta.getTranslation())) {
                    SolutionSectionExpandableUbbView transView = new SolutionSectionExpandableUbbView(getContext());
                    transView.render("参考译文", courseId, ta.getTranslation(), 2, "...", UIUtils.dip2pix(50));
                    translationContainer.addView(transView, elements++);
                }
            }
            if (elements > 0) {
                translationContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Each prefix is inserted at index 0, so the last one added comes first: optional label, then
     * type name, then short source. Example: an optional question with a shown type and a source
     * gives "<optional label> <type> <source>", joined by spaces and wrapped in an em tag placed
     * before the content. The delegate must be non-null because showShortSource is called without
     * a check.
     */
    private void renderContent(int courseId, Question question, boolean optional) {
        String content = question.getContent();
        content = fixBlanks(content);
        List<String> prefixes = new LinkedList<String>();
        if (delegate.showShortSource() && !TextUtils.isEmpty(question.getShortSource())) {
            prefixes.add(0, question.getShortSource());
        }
        if (QuestionUtils.showQuestionType(question.getType())) {
            prefixes.add(0, QuestionUtils.getTypeString(question.getType()));
        }
        if (optional) {
            prefixes.add(0, "选做题");
        }

        StringBuilder prefixBuilder = new StringBuilder();
        // With no prefixes the content is left without any em wrapper.
        if (prefixes.size() > 0) {
            prefixBuilder.append("[em=@2131230992](");
            prefixBuilder.append(CollectionUtils.join(prefixes.toArray(new String[0]), " "));
            prefixBuilder.append(")[/em] ");
            content = UniUbbHelper.insertBefore(content, prefixBuilder.toString());
        }
        contentView.render(courseId, content);
    }

    private static final String BLANK_PRE_TAG = "[u]";
    private static final String BLANK_POST_TAG = "[/u]";

    /**
     * Turns an underline tag that holds only spaces into underscores, one per space and two per
     * two-byte space. Example: "a[u]   [/u]b" becomes "a___b", and "[u][/u]" with no spaces
     * vanishes. A tag with other text inside, as in "[u] x[/u]", is copied through unchanged. Null
     * or blank input returns "".
     */
    private String fixBlanks(String content) {
        if (StringUtils.isBlank(content)) {
            content = "";
        } else {

            StringBuilder sb = new StringBuilder();
            int textStart = 0;
            int start = content.indexOf(BLANK_PRE_TAG);
            boolean fixed = false;
            while (start != -1) {
                sb.append(content.substring(textStart, start));
                int end = start + BLANK_PRE_TAG.length();
                int blanks = 0;
                // Counts the run of spaces right after the opening tag; end stops at the first
                // non-space or at the string end.
                while (end < content.length() && CharUtils.isSpace(content.charAt(end))) {
                    blanks++;
                    if(CharUtils.isTwoByteSpace(content.charAt(end))){
                        blanks += 1;
                    }
                    end++;
                }
                // The closing tag must start exactly where the spaces end; otherwise the opening
                // tag and spaces are copied literally and scanning resumes after them.
                if (content.indexOf(BLANK_POST_TAG, end) == end) {
                    fixed = true;
                    for (int i = 0; i < blanks; i++) {
                        sb.append("_");
                    }
                    textStart = end + BLANK_POST_TAG.length();
                } else {
                    sb.append(content.substring(start, end));
                    textStart = end;
                }
                start = content.indexOf(BLANK_PRE_TAG, textStart);
            }
            // The rebuilt string is used only if at least one tag was replaced; otherwise the
            // original content is returned as it was.
            if (fixed) {
                sb.append(content.substring(textStart));
                content = sb.toString();
            }
        }
        return content;
    }
    
    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(titleText, R.color.text_question_title);
        if (mode != null) {
            titleContainer.setBackgroundResource(mode.getColorRes(getContext()));
        }
        if (contentView != null) {
            contentView.applyTheme();
        }
    }
    
    @Override
    public void adjustFontSize(int size) {
        // Only translation children that implement ITextResizable are resized; others keep their
        // size.
        for (int i = 0; i < translationContainer.getChildCount(); i++) {
            View child = translationContainer.getChildAt(i);
            if (child instanceof ITextResizable) {
                ((ITextResizable)child).adjustFontSize(size);
            }
        }
        if (contentView != null) {
            contentView.adjustFontSize(size);
        }
    }

    public void setDelegate(QuestionPanelDelegate delegate) {
        this.delegate = delegate;
    }
    
}
