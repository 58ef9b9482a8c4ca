package com.vallenix.android.router.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One entry of a route table: a path template, its priority (lower wins where two match), the class
 * it leads to and whether that class is a screen (ACTIVITY) or a class that decides where to go
 * (ROUTING, a {@code unnamed.RouteHandler}).
 * <p>
 * A template is literal text with {@code {name}} parts, each matching one path segment, and
 * {@code {name:regex}} parts, matching the regex.
 */
public class RouteMeta {

    public enum Type {
        ACTIVITY, ROUTING
    }

    private final String path;
    private final int priority;
    private final Class<?> destination;
    private final Type type;

    private Pattern pattern;
    private List<String> variables;
    private int literalLength;

    public RouteMeta(String path, int priority, Class<?> destination, Type type) {
        this.path = path;
        this.priority = priority;
        this.destination = destination;
        this.type = type == null ? Type.ACTIVITY : type;
    }

    public RouteMeta(String path, int priority, Class<?> destination) {
        this(path, priority, destination, Type.ACTIVITY);
    }

    public RouteMeta(String path, Class<?> destination) {
        this(path, Integer.MAX_VALUE, destination, Type.ACTIVITY);
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public Type getType() {
        return type;
    }

    /** Characters of literal text in the template: the more, the more specific the route. */
    public int getLiteralLength() {
        compile();
        return literalLength;
    }

    /**
     * The values of the template's variables when {@code routePath} (no query) matches the whole
     * template, else null.
     */
    public Map<String, String> match(String routePath) {
        compile();
        Matcher matcher = pattern.matcher(routePath);
        if (!matcher.matches()) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < variables.size(); i++) {
            values.put(variables.get(i), matcher.group("v" + i));
        }
        return values;
    }

    private synchronized void compile() {
        if (pattern != null) {
            return;
        }
        StringBuilder regex = new StringBuilder();
        List<String> names = new ArrayList<>();
        int literal = 0;
        int i = 0;
        while (i < path.length()) {
            char c = path.charAt(i);
            if (c != '{') {
                int next = path.indexOf('{', i);
                int end = next < 0 ? path.length() : next;
                regex.append(Pattern.quote(path.substring(i, end)));
                literal += end - i;
                i = end;
                continue;
            }
            // Find the closing brace, allowing braces inside the regex (e.g. \d{2}).
            int depth = 0;
            int close = -1;
            for (int j = i; j < path.length(); j++) {
                char d = path.charAt(j);
                if (d == '\\') {
                    j++;
                } else if (d == '{') {
                    depth++;
                } else if (d == '}' && --depth == 0) {
                    close = j;
                    break;
                }
            }
            if (close < 0) {
                throw new IllegalArgumentException("Unclosed variable in route " + path);
            }
            String body = path.substring(i + 1, close);
            int colon = body.indexOf(':');
            String name = (colon < 0 ? body : body.substring(0, colon)).trim();
            String partRegex = colon < 0 ? "[^/]+" : body.substring(colon + 1);
            regex.append("(?<v").append(names.size()).append('>').append(partRegex).append(')');
            names.add(name);
            i = close + 1;
        }
        variables = Collections.unmodifiableList(names);
        literalLength = literal;
        pattern = Pattern.compile(regex.toString());
    }

    @Override
    public String toString() {
        return "RouteMeta{" + path + " -> " + (destination == null ? null : destination.getName())
                + ", " + type + ", priority=" + priority + "}";
    }
}
