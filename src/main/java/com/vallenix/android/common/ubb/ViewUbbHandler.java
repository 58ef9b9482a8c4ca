/*
 * Turns a stream of markup parse events into content on a UbbView. Text from text() is buffered
 * and flushed to the view whenever an element starts or ends, and again at endDocument. Each run
 * of text therefore takes the style of the one tag that most closely encloses it; outer tags do
 * not combine with inner ones. A stack of open tags tracks that enclosing tag. Because
 * startDocument clears the view, events must arrive as one start, balanced element calls, then one
 * end.
 */
package com.vallenix.android.common.ubb;

import android.graphics.Color;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.util.L;

import java.util.Stack;

public class ViewUbbHandler implements IUbbHandler {

    private final UbbView view;

    public ViewUbbHandler(UbbView view) {
        this.view = view;
    }

    @Override
    public void startDocument() {
        view.reset();
    }

    @Override
    public void endDocument() {
        consumeStringBuilder(currentTag());
    }

    private static class Tag {

        public final String name;
        public final int code;
        private final String value;

        public Tag(String name, int code, String value) {
            this.name = name;
            this.code = code;
            this.value = value;
        }
    }

    private static final FbUrlConst URL_CONST = FbApplication.getInstance().getUrlConst();
    /**
     * Stands in when no tag is open; its code of -1 matches no branch, so text outside any element
     * is appended plain.
     */
    private static final Tag NULL_TAG = new Tag("", -1, "");
    private final Stack<Tag> tagStack = new Stack<Tag>();
    private final StringBuilder sb = new StringBuilder();

    private void consumeStringBuilder(final Tag tag) {
        if (sb.length() <= 0) {
            return;
        }
        String str = sb.toString();
        if (tag.code == 0) {
            view.appendBoldText(str);
        } else if (tag.code == 1) {
            view.appendItalicText(str);
        } else if (tag.code == 2) {
            view.appendUnderlineText(str);
        } else if (tag.code == 3) {
            view.appendUrl(str);
        } else if (tag.code == 7) {
            // An unparseable or missing color value makes Color.parseColor throw; the text is then
            // kept as plain text rather than dropped.
            try {
                int intColor = Color.parseColor(tag.value);
                view.appendColorText(str, intColor);
            } catch (Throwable e) {
                L.e(this, e);
                view.appendText(str);
            }
        } else {
            view.appendText(str);
        }
        // Clearing the buffer keeps the same text from being appended again at the next flush.
        sb.setLength(0);
    }

    @Override
    public void startElement(String name, int code, String value) {
        // Read before the push: text buffered so far belongs to the enclosing tag, not the new
        // one.
        Tag tag = currentTag();
        Tag newTag = new Tag(name, code, value);
        tagStack.push(newTag);
        consumeStringBuilder(tag);
        if (newTag.code == 11) {
            view.appendEnterIfNecessary();
        }
    }

    @Override
    public void endElement(String name, int code) {
        // Each endElement must match an earlier startElement; popping an empty stack throws
        // EmptyStackException.
        Tag tag = tagStack.pop();
        // Text inside this tag is not shown as text; it is turned into an image URL, and an empty
        // body adds nothing.
        if (tag.code == 4) {
            if (sb.length() <= 0) {
                return;
            }
            String url = URL_CONST.imageUrl(sb.toString());
            view.appendImage(url);
            sb.setLength(0);
        } else {
            consumeStringBuilder(tag);
        }
    }

    @Override
    public void text(char[] ch, int start, int length) {
        sb.append(ch, start, length);
    }

    private Tag currentTag() {
        return tagStack.size() > 0 ? tagStack.lastElement()
                : ViewUbbHandler.NULL_TAG;
    }
}
