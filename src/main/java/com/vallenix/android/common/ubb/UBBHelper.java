package com.vallenix.android.common.ubb;

import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.ubb.UbbParser;

import unnamed.UbbNode;

/**
 * Shows UBB text (the oldest question screens' markup) in a {@link UbbView}: the text is parsed
 * and its elements handed to a {@link ViewUbbHandler} with their codes: b 0, i 1, u 2, url 3,
 * img 4, color 7, p 11 (UbbTags.PARAGRAPH); any other tag is -1, its text shown plain.
 */
public final class UBBHelper {

    private static final String[] CODES = {"b", "i", "u", "url", "img", null, null, "color"};

    private UBBHelper() {
    }

    public static void parseUbb(UbbView view, String ubb) {
        IUbbHandler handler = new ViewUbbHandler(view);
        handler.startDocument();
        for (UbbNode child : UbbParser.parse(ubb).getChildren()) {
            emit(handler, child);
        }
        handler.endDocument();
    }

    private static void emit(IUbbHandler handler, UbbNode node) {
        if (node.isText()) {
            char[] text = node.getText().toCharArray();
            handler.text(text, 0, text.length);
            return;
        }
        int code = code(node.getName());
        handler.startElement(node.getName(), code, node.getAttribute() == null ? null : node.getAttribute().getRaw());
        for (UbbNode child : node.getChildren()) {
            emit(handler, child);
        }
        handler.endElement(node.getName(), code);
    }

    private static int code(String name) {
        if ("p".equals(name)) {
            return UbbTags.PARAGRAPH;
        }
        for (int i = 0; i < CODES.length; i++) {
            if (name.equals(CODES[i])) {
                return i;
            }
        }
        return -1;
    }
}
