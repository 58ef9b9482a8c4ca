package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;

import java.util.ArrayList;
import java.util.List;

/**
 * A label followed by one BlankFillingBlank per answer. It reports the edited answers only when
 * something changed.
 */
public class BlankFillingPanel extends FbLinearLayout implements ITextResizable {

    @ViewId(R.id.view_label)
    private TextView labelView;

    private List<BlankFillingBlank> blanks = new ArrayList<BlankFillingBlank>();

    private String[] prevAnswers;

    public BlankFillingPanel(Context context) {
        super(context);
    }

    public BlankFillingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankFillingPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_blank_filling_panel, this, true);
        setOrientation(LinearLayout.VERTICAL);
        final int margin = UIConst.MARGIN_NORMAL;
        setPadding(margin, margin, margin, margin);
        Injector.inject(this, this);
        adjustFontSize(FontPlugin.getInstance().getSize());
    }

    public void render(String[] answers) {
        // Child 0 is the label and always stays. With fewer answers than blanks, all blanks are
        // dropped and rebuilt. Otherwise the existing blanks are reused and extras are appended.
        if (blanks.size() > answers.length) {
            blanks.clear();
            removeViews(1, getChildCount() - 1);
        }

        prevAnswers = new String[answers.length];
        BlankFillingBlank blank;
        for (int i = 0; i < answers.length; i++) {
            if (i < blanks.size()) {
                blank = blanks.get(i);
            } else {
                blank = new BlankFillingBlank(getContext());
                blanks.add(blank);
                addView(blank);
            }
            if (answers[i] == null) {
                // Null is stored as "". The trimmed text compared against it is never null, so an
                // untouched empty blank counts as unchanged.
                prevAnswers[i] = "";
            } else {
                prevAnswers[i] = answers[i];
            }

            blank.render(answers[i]);
        }
    }

    public String[] getBlanks() {
        boolean answerChanged = false;
        String[] results = new String[blanks.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = blanks.get(i).getBlankText();
            // The trimmed text is compared with the untrimmed stored answer, so a stored answer
            // with surrounding spaces counts as changed.
            if (!results[i].equals(prevAnswers[i])) {
                answerChanged = true;
            }
        }
        // Null means no blank differs from what render set. With no blanks the result is always
        // null.
        if (!answerChanged) {
            results = null;
        }
        return results;
    }

    public int getBlankHeight() {
        // Uses the measured height, so it is only meaningful after a measure pass.
        return getMeasuredHeight() - UIConst.MARGIN_NORMAL;
    }

    @Override
    public void adjustFontSize(int size) {
        UIUtils.setTextSizeBySp(labelView, size);
        // When this is called from init, the blanks list is not assigned yet.
        if (blanks != null) {
            for (BlankFillingBlank blank : blanks) {
                blank.adjustFontSize(size);
            }
        }
    }
}
