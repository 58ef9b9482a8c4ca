/*
 * Shows a question's material, the shared passage several questions refer to, as rich text inside
 * a linear layout. The layout is inflated and its views bound during init, and render then trims
 * the material's content, adds the material label through UniUbbHelper and hands the text to the
 * rich-text view together with the course id. Font-size changes reach the rendered text through
 * adjustFontSize, which forwards to every resizable child of the material container.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ubb.UbbTags;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Material;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.servant.util.UniUbbHelper;

public class MaterialPanel extends FbLinearLayout implements ITextResizable {

    @ViewId(R.id.ubb_material)
    private UniUbbView materialView;

    @ViewId(R.id.container_material)
    private ViewGroup containerMaterial;

    public MaterialPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaterialPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialPanel(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_material_panel, this);
        Injector.inject(this, this);
    }

    /**
     * The question must carry a non-null material with non-null content, since both are
     * dereferenced at once; trimming comes before the label is inserted so the label sits against
     * the first visible text. The mode argument plays no part in the result.
     */
    public void render(int courseId, Question question, QuestionPanel.Mode mode) {
        Material material = question.getMaterial();
        String content = material.getContent().trim();
        content = UniUbbHelper.insertMaterialLabel(content);
        this.materialView.render(courseId, content);
    }

    /**
     * Skips any run of leading begin or end tags of the UbbTags kind 11, then one bracketed
     * segment if the next char is '[', and deletes the blank chars that follow it. For example, a
     * tag, then "[x]", then two spaces and "abc" keeps the tag and "[x]" and drops the two spaces.
     * Blank or null input comes back as given.
     */
    @SuppressWarnings("unused")
    private String hackTrimMaterialFirstTagPreBlanks(String material) {
        if (!StringUtils.isBlank(material)) {
            int cursor = 0;

            String pTagBegin = UbbTags.begin(11);
            String pTagEnd = UbbTags.end(11);
            String subString;
            while (true) {
                subString = material.substring(cursor);
                if (subString.startsWith(pTagBegin)) {
                    cursor += pTagBegin.length();
                } else if (subString.startsWith(pTagEnd)) {
                    cursor += pTagEnd.length();
                } else {
                    break;
                }
            }

            // The cursor ends just past the closing ']', so the bracketed text is kept and only
            // what follows it is trimmed.
            char cursorChar = material.charAt(cursor);
            if (cursorChar == '[') { // 跳过方括号内的内容
                ++cursor;
                cursorChar = material.charAt(cursor);
                while (cursorChar != ']') {
                    ++cursor;
                    cursorChar = material.charAt(cursor);
                }
                ++cursor;
            }

            // Everything between cursor and erasePos is blank and is cut out, while the text
            // before cursor stays untouched.
            int erasePos = cursor;
            char c = material.charAt(erasePos);
            // 放弃\t
            while (isBlank(c)) {
                ++erasePos;
                c = material.charAt(erasePos);
            }

            material = material.substring(0, cursor) + material.substring(erasePos);
        }
        return material;
    }

    /**
     * Counts as blank the ASCII space, the ideographic space U+3000 and the no-break space U+00A0;
     * tabs and newlines are not matched.
     */
    private static boolean isBlank(char c) {
        return c == ' ' || c == '　' || c == '\u00A0';
    }

    @Override
    public void adjustFontSize(int fontSize) {
        // Only direct children of the container are visited, and a null container, when binding
        // failed, is a no-op.
        if (containerMaterial != null) {
            View v;
            for (int i = 0; i < containerMaterial.getChildCount(); ++i) {
                v = containerMaterial.getChildAt(i);
                if (v instanceof ITextResizable) {
                    ((ITextResizable) v).adjustFontSize(fontSize);
                }
            }
        }
    }
}
