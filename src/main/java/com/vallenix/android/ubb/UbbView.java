package com.vallenix.android.ubb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ImageProcessor;
import unnamed.UbbAttribute;
import unnamed.UbbDelegate;
import unnamed.UbbMark;
import unnamed.UbbNode;
import unnamed.UbbNodeView;
import unnamed.UbbNumNode;
import unnamed.UbbResourceHandler;

/**
 * Shows UBB markup (see UbbParser): [p] paragraphs, [br], [b]/[strong], [i], [u], [s]/[del],
 * [color=#..], [em=color:#..] or [em=@colorRes], [url=..], [num=id:N,background-color:#..] markers, [img=..] images and
 * [imgspan_]drawable:ID[/imgspan_] icons, as one
 * styled text. Images are loaded through Settings' resource handler; marks (setMarkList) colour
 * ranges of the text that the markup's own text nodes hold (marker text not counted).
 */
public class UbbView extends LinearLayout {
    private static final int LINK_COLOR = Color.parseColor("#0166FF");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String DRAWABLE_PREFIX = "drawable:";

    /** Told when an element with an attribute (a [num] marker, ...) is tapped; true = handled. */
    public interface ElementClickListener {
        boolean performClick(UbbNode node, int start, int end);
    }

    /** App-wide settings of every UbbView: where images come from. */
    public static class Settings {
        private static final Settings INSTANCE = new Settings();
        private UbbResourceHandler resourceHandler;

        public static Settings getInstance() {
            return INSTANCE;
        }

        public void setResourceHandler(UbbResourceHandler resourceHandler) {
            this.resourceHandler = resourceHandler;
        }

        public UbbResourceHandler getResourceHandler() {
            return resourceHandler;
        }
    }

    private final TextView textView;
    private final List<UbbNodeView> nodeViews = new ArrayList<>();
    private String ubb;
    private int indent;
    private ImageProcessor imageProcessor;
    private UbbDelegate delegate;
    private ViewGroup scrollView;
    private ElementClickListener elementClickListener;
    private List<UbbMark> markList = Collections.emptyList();
    /** The rendered position of each character of the markup's text nodes (markers excluded). */
    private final List<Integer> sourcePositions = new ArrayList<>();
    private int renderGeneration;

    public UbbView(Context context) {
        this(context, null);
    }

    public UbbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.vallenix.android.servant.R.color.basescreens_title_text));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUbb(String ubb) {
        this.ubb = ubb;
        render();
    }

    /** Indents the first line of each paragraph by this many characters. */
    public void setIndent(int indent) {
        this.indent = indent;
        render();
    }

    public void setImageProcessor(ImageProcessor imageProcessor) {
        this.imageProcessor = imageProcessor;
        render();
    }

    public void setDelegate(UbbDelegate delegate) {
        this.delegate = delegate;
    }

    /** The scroll container holding this view; it is kept from scrolling while text is selected. */
    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    public void setSelectable(boolean selectable) {
        textView.setTextIsSelectable(selectable);
        updateMovement();
    }

    /** Text size in pixels. */
    public void setTextSize(float px) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        render();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** At most this many lines show, the last one cut with an ellipsis; Integer.MAX_VALUE: all. */
    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(maxLines == Integer.MAX_VALUE ? null : android.text.TextUtils.TruncateAt.END);
    }

    /** Extra space between lines, in pixels. */
    public void setLineSpacing(int px) {
        textView.setLineSpacing(px, 1f);
    }

    public void setElementClickListener(ElementClickListener listener) {
        this.elementClickListener = listener;
        render();
    }

    public void setMarkList(List<UbbMark> markList) {
        this.markList = markList == null ? Collections.<UbbMark>emptyList() : markList;
        render();
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener l) {
        super.setOnLongClickListener(l);
        textView.setOnLongClickListener(l == null ? null : v -> l.onLongClick(this));
    }

    /** The rendered elements (UbbNodeView) and the child views that are instances of clazz. */
    public <T> List<T> findChildren(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (UbbNodeView nodeView : nodeViews) {
            if (clazz.isInstance(nodeView)) {
                result.add(clazz.cast(nodeView));
            }
        }
        collectViews(this, clazz, result);
        return result;
    }

    private static <T> void collectViews(ViewGroup parent, Class<T> clazz, List<T> out) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (clazz.isInstance(child)) {
                out.add(clazz.cast(child));
            }
            if (child instanceof ViewGroup) {
                collectViews((ViewGroup) child, clazz, out);
            }
        }
    }

    /** Where the node's text is drawn, relative to this view; empty before layout. */
    public Rect getElementBounds(UbbNode node) {
        Layout layout = textView.getLayout();
        Rect rect = new Rect();
        if (layout == null || node == null) {
            return rect;
        }
        int length = textView.getText().length();
        int start = Math.min(node.getStart(), length);
        int end = Math.min(Math.max(node.getEnd(), start), length);
        int firstLine = layout.getLineForOffset(start);
        int lastLine = layout.getLineForOffset(end > start ? end - 1 : end);
        rect.top = layout.getLineTop(firstLine);
        rect.bottom = layout.getLineBottom(lastLine);
        if (firstLine == lastLine) {
            float a = layout.getPrimaryHorizontal(start);
            float b = end > start ? layout.getPrimaryHorizontal(end - 1)
                    + layout.getPaint().measureText(textView.getText(), end - 1, end) : a;
            rect.left = (int) Math.min(a, b);
            rect.right = (int) Math.ceil(Math.max(a, b));
        } else {
            rect.left = (int) layout.getLineLeft(firstLine);
            rect.right = (int) Math.ceil(layout.getLineRight(firstLine));
            for (int line = firstLine + 1; line <= lastLine; line++) {
                rect.left = Math.min(rect.left, (int) layout.getLineLeft(line));
                rect.right = Math.max(rect.right, (int) Math.ceil(layout.getLineRight(line)));
            }
        }
        rect.offset(textView.getLeft() + textView.getTotalPaddingLeft(), textView.getTop() + textView.getTotalPaddingTop());
        return rect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag over selected text moves the selection, not the scroll container.
        if (scrollView != null && textView.isTextSelectable() && textView.hasSelection()) {
            scrollView.requestDisallowInterceptTouchEvent(ev.getActionMasked() != MotionEvent.ACTION_UP
                    && ev.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void render() {
        renderGeneration++;
        nodeViews.clear();
        sourcePositions.clear();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (ubb != null) {
            renderChildren(UbbParser.parse(ubb), sb, false);
        }
        while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
            sb.delete(sb.length() - 1, sb.length());
        }
        applyIndent(sb);
        applyMarks(sb);
        textView.setText(sb);
        updateMovement();
    }

    private void renderChildren(UbbNode parent, SpannableStringBuilder sb, boolean inMarker) {
        for (UbbNode child : parent.getChildren()) {
            renderNode(child, sb, inMarker);
        }
    }

    private void renderNode(final UbbNode node, SpannableStringBuilder sb, boolean inMarker) {
        if (node.isText()) {
            int at = sb.length();
            sb.append(node.getText());
            if (!inMarker) {
                for (int i = 0; i < node.getText().length(); i++) {
                    sourcePositions.add(at + i);
                }
            }
            return;
        }
        String name = node.getName();
        UbbAttribute attr = node.getAttribute();
        String value = attr.getRaw();
        if ("p".equals(name) && sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
            sb.append('\n');
        }
        int start = sb.length();
        if ("br".equals(name)) {
            sb.append('\n');
        } else if ("img".equals(name) || "imgspan_".equals(name)) {
            appendImage(node, sb);
        } else {
            renderChildren(node, sb, inMarker || node instanceof UbbNumNode);
        }
        int end = sb.length();
        node.setRange(start, end);
        nodeViews.add(new UbbNodeView(this, node));
        if ("p".equals(name)) {
            sb.append('\n');
        }
        if (end <= start) {
            return;
        }
        switch (name) {
            case "b":
            case "strong":
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "i":
                sb.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "u":
                sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "s":
            case "del":
                sb.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "color":
                Integer color = parseColor(value);
                if (color != null) {
                    sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "url":
            case "a":
                String url = value.isEmpty() ? sb.subSequence(start, end).toString() : value;
                sb.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(LINK_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "em":
                // Emphasis: bold, in the colour named by the value ("@" + colour resource id, or #hex).
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Integer emColor = resolveColor(attr.get("color") != null ? attr.get("color") : value);
                if (emColor != null) {
                    sb.setSpan(new ForegroundColorSpan(emColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "num":
                Integer background = parseColor(attr.get("background-color"));
                if (background != null) {
                    sb.setSpan(new BackgroundColorSpan(background), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            default:
                break;
        }
        if (elementClickListener != null && !value.isEmpty() && !"img".equals(name) && !"url".equals(name)
                && !"a".equals(name) && !"color".equals(name) && !"em".equals(name)
                && !"imgspan_".equals(name)) {
            sb.setSpan(new PlainClickSpan() {
                @Override
                public void onClick(View widget) {
                    if (elementClickListener != null) {
                        elementClickListener.performClick(node, node.getStart(), node.getEnd());
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void appendImage(UbbNode node, SpannableStringBuilder sb) {
        String src = node.getAttribute().getRaw();
        if (src.isEmpty()) {
            StringBuilder inner = new StringBuilder();
            for (UbbNode child : node.getChildren()) {
                if (child.isText()) {
                    inner.append(child.getText());
                }
            }
            src = inner.toString().trim();
        }
        if (src.isEmpty()) {
            return;
        }
        if (src.startsWith(DRAWABLE_PREFIX)) {
            appendDrawable(src.substring(DRAWABLE_PREFIX.length()), sb);
            return;
        }
        final String url = imageProcessor != null ? imageProcessor.process(src) : src;
        final int start = sb.length();
        sb.append('\uFFFC');
        int size = (int) textView.getTextSize();
        Drawable placeholder = new ColorDrawable(0xFFEEEEEE);
        placeholder.setBounds(0, 0, size, size);
        final ImageSpan placeholderSpan = new ImageSpan(placeholder, url);
        sb.setSpan(placeholderSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new PlainClickSpan() {
            @Override
            public void onClick(View widget) {
                if (delegate != null) {
                    delegate.onImageClick(url);
                }
            }
        }, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadImage(url, placeholderSpan);
    }

    /** An app icon ("drawable:" + resource id) inline, as tall as the text. */
    private void appendDrawable(String resId, SpannableStringBuilder sb) {
        Drawable drawable;
        try {
            drawable = getResources().getDrawable(Integer.parseInt(resId.trim()), getContext().getTheme());
        } catch (RuntimeException e) {
            return;
        }
        int height = (int) textView.getTextSize();
        int width = drawable.getIntrinsicHeight() > 0
                ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width > 0 ? width : height, height);
        int start = sb.length();
        sb.append('\uFFFC');
        sb.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void loadImage(final String url, final ImageSpan placeholderSpan) {
        final UbbResourceHandler handler = Settings.getInstance().getResourceHandler();
        if (handler == null) {
            return;
        }
        final int generation = renderGeneration;
        new Thread(() -> {
            final Bitmap bitmap = handler.loadImage(url);
            if (bitmap == null) {
                return;
            }
            MAIN.post(() -> showImage(generation, placeholderSpan, bitmap));
        }, "ubb-image").start();
    }

    /** Puts a loaded image in place of its placeholder, scaled down to the view's width. */
    private void showImage(int generation, ImageSpan placeholderSpan, Bitmap bitmap) {
        if (generation != renderGeneration || !(textView.getText() instanceof Spanned)) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        int start = text.getSpanStart(placeholderSpan);
        int end = text.getSpanEnd(placeholderSpan);
        if (start < 0) {
            return;
        }
        int maxWidth = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        text.removeSpan(placeholderSpan);
        text.setSpan(new ImageSpan(drawable, placeholderSpan.getSource()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    private void applyIndent(SpannableStringBuilder sb) {
        if (indent <= 0 || sb.length() == 0) {
            return;
        }
        int first = (int) (indent * textView.getTextSize());
        int lineStart = 0;
        while (lineStart < sb.length()) {
            int lineEnd = sb.toString().indexOf('\n', lineStart);
            lineEnd = lineEnd < 0 ? sb.length() : lineEnd + 1;
            sb.setSpan(new LeadingMarginSpan.Standard(first, 0), lineStart, lineEnd, Spanned.SPAN_PARAGRAPH);
            lineStart = lineEnd;
        }
    }

    /** Marks index the markup's own text; each becomes a background over the rendered range. */
    private void applyMarks(SpannableStringBuilder sb) {
        for (UbbMark mark : markList) {
            if (mark.start < 0 || mark.end <= mark.start || mark.end > sourcePositions.size()) {
                continue;
            }
            int start = sourcePositions.get(mark.start);
            int end = Math.min(sourcePositions.get(mark.end - 1) + 1, sb.length());
            if (start >= end) {
                continue;
            }
            sb.setSpan(new BackgroundColorSpan(mark.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void updateMovement() {
        CharSequence text = textView.getText();
        boolean clickable = text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0;
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private Integer resolveColor(String value) {
        if (value != null && value.startsWith("@")) {
            try {
                return getResources().getColor(Integer.parseInt(value.substring(1)));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return parseColor(value);
    }

    private static Integer parseColor(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A tappable range that keeps the text's own look. */
    private abstract static class PlainClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
