package com.vallenix.android.ubb;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UbbNode;

/**
 * Parses UBB markup into a node tree. Tags are [name], [name=value] and [/name]; an end tag closes
 * the nearest open element of its name (and those opened inside it), a stray end tag is dropped,
 * elements left open at the end close there. [br] and [hr] stand alone, and so does [img=..] unless
 * its own [/img] follows before the next [img. Text that only looks like a tag stays text.
 */
public final class UbbParser {
    private static final Pattern TAG = Pattern.compile("\\[(/?)([a-zA-Z][a-zA-Z0-9_-]*)(?:=([^\\[\\]]*))?\\]");

    private UbbParser() {
    }

    public static UbbNode parse(String ubb) {
        UbbNode root = UbbNode.create(null, null);
        if (ubb == null || ubb.isEmpty()) {
            return root;
        }
        Deque<UbbNode> open = new ArrayDeque<>();
        open.push(root);
        Matcher m = TAG.matcher(ubb);
        int pos = 0;
        while (m.find()) {
            appendText(open.peek(), ubb.substring(pos, m.start()));
            pos = m.end();
            String name = m.group(2).toLowerCase();
            if (m.group(1).isEmpty()) {
                UbbNode node = UbbNode.create(name, m.group(3));
                open.peek().getChildren().add(node);
                if (!isVoid(name, m.group(3) != null, ubb, pos)) {
                    open.push(node);
                }
            } else if (isOpen(open, name)) {
                UbbNode closed;
                do {
                    closed = open.pop();
                } while (!name.equals(closed.getName()));
            }
        }
        appendText(open.peek(), ubb.substring(pos));
        return root;
    }

    private static boolean isVoid(String name, boolean hasValue, String ubb, int from) {
        if ("br".equals(name) || "hr".equals(name)) {
            return true;
        }
        if ("img".equals(name) && hasValue) {
            int close = indexOfIgnoreCase(ubb, "[/img]", from);
            int nextOpen = indexOfIgnoreCase(ubb, "[img", from);
            return close < 0 || (nextOpen >= 0 && nextOpen < close);
        }
        return false;
    }

    private static int indexOfIgnoreCase(String s, String target, int from) {
        for (int i = Math.max(from, 0); i <= s.length() - target.length(); i++) {
            if (s.regionMatches(true, i, target, 0, target.length())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isOpen(Deque<UbbNode> open, String name) {
        for (UbbNode node : open) {
            if (name.equals(node.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void appendText(UbbNode parent, String text) {
        if (!text.isEmpty()) {
            parent.getChildren().add(new UbbNode(text));
        }
    }
}
