/*
 * Shows one question as a vertical stack: an optional index header with a divider, a translation
 * area, the question body, and an audio player that is added only when the question carries audio.
 * A Delegate must be installed, through Delegate.attach or setDelegate, before setQuestion runs.
 * setQuestion asks it whether to show the answer and how to draw the index, and the panel reports
 * index checks, name-desc clicks and translation expansion back to it. setQuestion stores the mode
 * and question id, which addTranslations and notifyIndexChecked then read. renderLockScreenContent
 * is a lighter path that draws only the stem and audio, and it asks the separate
 * QuestionPanelDelegate whether to prefix the short source.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.AudioAccessory;
import com.vallenix.android.business.question.data.accessory.TranslationAccessory;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.ui.FlowLayout;
import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.ExpandableUbbView;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.servant.R;

import unnamed.ViewMargins;
import unnamed.QuestionViewBinder;
import unnamed.AccessoryUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.DisplayUtils;

public class QuestionPanel extends FbLinearLayout {
    @ViewId(R.id.question_view)
    private UniUbbView contentView;
    @ViewId(R.id.translation_container)
    private ViewGroup translationContainer;

    @ViewId(R.id.question_index_view)
    QuestionIndexView indexView;
    @ViewId(R.id.divider)
    private View titleDividerView;
    /**
     * Set by setQuestion and renderLockScreenContent, so index-check callbacks always carry the id
     * of the question currently shown.
     */
    private int questionId;
    /**
     * Null until a question with audio is shown; updateAudio creates and removes it, so
     * getAudioView may return null.
     */
    FbAudioView audioView;

    /**
     * In QUESTION mode addTranslations adds nothing; setQuestion overwrites this before
     * addTranslations reads it.
     */
    private QuestionIndexView.Mode mode = QuestionIndexView.Mode.QUESTION;

    /**
     * Callbacks with no-op defaults; only isShowAnswer must be implemented. By default the index
     * is visible and unchecked.
     */
    public abstract static class Delegate {

        public void attach(QuestionPanel panel) {
            panel.setDelegate(this);
        }

        public void onIndexChecked(int questionId, boolean checked) {
        }

        public void onNameDescClick(NameDesc variationPoint) {
        }

        public abstract boolean isShowAnswer();

        public boolean isIndexChecked(int questionId) {
            return false;
        }

        public boolean isIndexVisible() {
            return true;
        }

        public void onContentExpanded() {
        }
    }

    private Delegate delegate;

    /** The lock screen's delegate: whether the question's short source is shown. */
    public abstract static class QuestionPanelDelegate {
        public abstract boolean showShortSource();

        /**
         * Stores itself in the panel's private field; only renderLockScreenContent reads it, and
         * with no delegate set the short source is never prefixed.
         */
        public void delegate(QuestionPanel panel) {
            panel.questionPanelDelegate = this;
        }
    }

    private QuestionPanelDelegate questionPanelDelegate;
    /**
     * Reads delegate when a translation expands, so a Delegate must be in place by then.
     */
    private ExpandableUbbView.ExpandListener expandListener = new ExpandableUbbView.ExpandListener() {
        @Override
        public void onExpanded() {
            delegate.onContentExpanded();
        }
    };

    /**
     * Only the translation views that exist now receive the scroll view; each setQuestion replaces
     * them with new views, so call this again after setQuestion.
     */
    public void setScrollView(ScrollView scrollView) {
        contentView.setScrollView(scrollView);
        for (int i = 0; i < translationContainer.getChildCount(); i++) {
            View view = translationContainer.getChildAt(i);
            if (view instanceof ExpandableUbbView) {
                ((ExpandableUbbView) view).setScrollView(scrollView);
            }
        }
    }

    public QuestionPanel(Context context) {
        super(context);
    }

    public QuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPanel(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        super.init(context, inflater, attrs);
        this.setOrientation(VERTICAL);
        // Inflate before Injector.inject, because injection fills the @ViewId fields from the
        // inflated views.
        inflater.inflate(2131494372, this);
        Injector.inject(this, this);
    }

    public void setQuestion(int chapterId, int totalNum, Question question, String questionIndexPrefix, int index, int total, QuestionIndexView.Mode qMode, boolean isSolution) {
        setQuestion(chapterId, totalNum, question, questionIndexPrefix, index, total, qMode, isSolution, true);
    }

    /**
     * Order matters: mode is set before addTranslations reads it, and questionId before
     * isIndexChecked uses it. When showQuestionIndex is false, the header and divider are hidden
     * and the delegate's index methods are not called.
     */
    public void setQuestion(int chapterId, int totalNum, Question question, String questionIndexPrefix, int index, int total, QuestionIndexView.Mode qMode, boolean isSolution, boolean showQuestionIndex) {
        this.mode = qMode;
        this.questionId = question.getId();
        indexView.setVisibility(showQuestionIndex ? VISIBLE : GONE);
        titleDividerView.setVisibility(showQuestionIndex ? VISIBLE : GONE);
        if (showQuestionIndex) {
            indexView.render(questionIndexPrefix, total, index, delegate.isIndexVisible(), delegate.isIndexChecked(questionId), qMode,
                    checked -> notifyIndexChecked(checked));
        }

        // Translations are rebuilt first, then the body is bound with the delegate's answer
        // visibility, then the audio view is updated.
        addTranslations(chapterId, question);
        QuestionViewBinder.bind(contentView, chapterId, totalNum, question, delegate.isShowAnswer(),
                isSolution);
        updateAudio(question);
    }

    private void notifyIndexChecked(boolean checked) {
        delegate.onIndexChecked(questionId, checked);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public FbAudioView getAudioView() {
        return audioView;
    }

    /**
     * Clears the container on every call so no views from the previous question remain. Only a
     * QuestionWithSolution whose material has a translation accessory, outside QUESTION mode, adds
     * children. At most two children are added: the name-desc flow, then the translation text,
     * with cnt giving each insert position. With both present, the flow goes to index 0, the text
     * to index 1, and cnt ends at 2.
     */
    private void addTranslations(int chapterId, Question question) {
        translationContainer.removeAllViews();
        if (!(question instanceof QuestionWithSolution)) {
            return;
        }
        QuestionWithSolution qs = (QuestionWithSolution) question;

        int cnt = 0;
        TranslationAccessory ta = null;
        Material m = qs.getMaterial();
        if (m != null) {
            ta = AccessoryUtils.findTranslation(m.getAccessories());
        }
        if (ta == null || mode == QuestionIndexView.Mode.QUESTION) {
            /* don't show variation point in question. */
        } else {
            /**
             * add if exists
             */
            {
                NameDesc[] nds = AccessoryUtils.getNameDescs(ta);
                if (!CollectionUtils.isEmpty(nds)) {
                    SolutionSectionNameDescFlowView tpView = new SolutionSectionNameDescFlowView(getContext());
                    // Forwards a tapped item to the panel's delegate, if one is set when the tap
                    // happens.
                    tpView.setDelegate(new FlowLayout.ItemClickDelegate<NameDesc>() {
                        @Override
                        public void onItemClick(NameDesc tp) {
                            onNameDescClick(tp);
                        }

                        public void onNameDescClick(NameDesc tp) {
                            if (delegate != null) {
                                delegate.onNameDescClick(tp);
                            }
                        }
                    });
                    // The section gets an empty label; only the items are shown.
                    tpView.bindLabel("", nds);
                    translationContainer.addView(tpView, cnt++);
                }
            }

            /**
             * add if exists
             */
            {
                if (StringUtils.isNotBlank(ta.getTranslation())) {
                    ExpandableUbbView transView = new ExpandableUbbView(getContext());
                    transView.render(chapterId, ta.getTranslation());
                    translationContainer.addView(transView, cnt++);
                    // Attaching the listener is what lets expanding this text reach
                    // delegate.onContentExpanded.
                    expandListener.attach(transView);
                }
            }
        }

        if (cnt > 0) {
            translationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the first accessory of the audio type and casts it to AudioAccessory. If there is
     * none, any existing player is removed. Otherwise the existing player is reused, or a new one
     * is appended as the last child with 10dp side margins, and it is given the url and duration.
     */
    private void updateAudio(Question question) {
        AudioAccessory accessory = null;
        if (question.getAccessories() != null) {
            for (Accessory item : question.getAccessories()) {
                // 185 is the audio accessory type
                if (item.getType() == 185) {
                    accessory = (AudioAccessory) item;
                    break;
                }
            }
        }

        if (accessory == null) {
            if (audioView != null) {
                removeView(audioView);
                audioView = null;
            }
            return;
        }

        if (audioView == null) {
            audioView = new FbAudioView(getContext());
            addView(audioView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dp2px(10.0F);
            ViewMargins.setMargins(audioView, margin, 0, margin, 0);
        }
        audioView.setAudioInfo(new FbAudioView.AudioInfo(accessory.url, accessory.duration));
    }

    public UniUbbView getUbbView() {
        return contentView;
    }

    /**
     * Hides only the header and divider; a later setQuestion with showQuestionIndex true shows
     * them again.
     */
    public void hideIndexView() {
        indexView.setVisibility(GONE);
        titleDividerView.setVisibility(GONE);
    }

    /** The lock screen's question: its stem (with its short source where the delegate wants it) and audio. */
    public void renderLockScreenContent(int courseId, int index, Question question) {
        this.questionId = question.getId();
        String content = question.getContent();
        // The prefix is applied only when a lock-screen delegate exists, asks for it, and the
        // short source is not blank. It is joined with no separator, so short source "S" and
        // content "C" render as "SC".
        if (questionPanelDelegate != null && questionPanelDelegate.showShortSource()
                && StringUtils.isNotBlank(question.getShortSource())) {
            content = question.getShortSource() + content;
        }
        contentView.render(courseId, content);
        updateAudio(question);
    }
}
