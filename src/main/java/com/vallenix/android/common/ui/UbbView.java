/*
 * Vertical layout that builds rich content piece by piece from text runs and images. Each text
 * append goes into the last child if that child is a TextView, and otherwise into a new full-width
 * TextView. Consecutive runs of any style therefore share one TextView, while an image child
 * forces the next text into a fresh one. Styled runs are wrapped in a SpannableString whose span
 * covers just that run before being appended. reset empties the layout, and appendEnterIfNecessary
 * either adds a line break or starts a new TextView.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.R;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.FbActivityUtils;

public class UbbView extends FbLinearLayout {

    private static final int LINK_COLOR = Color.parseColor("#0166FF");

    /**
     * Text appearance resource from the first UbbView styleable attribute, or -1 when unset; with
     * -1, new TextViews keep the default appearance and line spacing.
     */
    private int textStyle;
    private UbbViewDelegate delegate;

    public UbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UbbView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.UbbView, 0, 0);
        // Index 0 is the first attribute in R.styleable.UbbView; the array is recycled right after
        // reading because only this one value is kept.
        textStyle = a.getResourceId(0, -1);
        a.recycle();
    }

    public void reset() {
        removeAllViews();
    }

    public void appendColorText(String text, int color) {
        SpannableString ss = new SpannableString(text);
        // The span covers only this run, so appending it to the shared TextView leaves earlier and
        // later text unstyled.
        ss.setSpan(new ForegroundColorSpan(color), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(ss);
    }

    public void appendUnderlineText(String text) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new UnderlineSpan(), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(ss);
    }

    /**
     * The text itself is the link target; it is drawn in LINK_COLOR, and a click opens it in the
     * browser through the application context.
     */
    public void appendUrl(final String url) {
        SpannableString ss = new SpannableString(url);
        ss.setSpan(new ForegroundColorSpan(LINK_COLOR), 0, url.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                FbActivityUtils.openBrowser(FbApplication.getInstance(), url);
            }
        }, 0, url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(ss);
    }

    public void appendText(String text) {
        getOrCreateTextView().append(text);
    }

    public void appendItalicText(String text) {
        appendStyleText(text, Typeface.ITALIC);
    }

    public void appendBoldText(String text) {
        appendStyleText(text, Typeface.BOLD);
    }

    private void appendStyleText(String text, int style) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new StyleSpan(style), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(ss);
    }

    /**
     * Added with addView directly, so the layout's default child params apply rather than the
     * full-width ones that add uses. The click handler reads delegate at click time, so a delegate
     * set after this call still receives the event.
     */
    public void appendImage(final String imageUrl) {
        AsyncImageView imageView = new AsyncImageView(getContext());
        addView(imageView);
        imageView.loadFromRemoteUrl(imageUrl);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onImageClicked(imageUrl);
                }
            }
        });
    }

    /**
     * Acts only when the last child is a TextView with text; after an image or on an empty view it
     * does nothing. Below 128 characters a newline is appended. Otherwise a new TextView is
     * started so later text goes there; for example, a 200-character TextView is closed off
     * instead of growing.
     */
    public void appendEnterIfNecessary() {
        View lastChild = lastChild();
        if (lastChild != null && lastChild instanceof TextView) {
            TextView textView = (TextView) lastChild;
            if (textView.getText().length() > 0) {
                if (textView.length() < 128) {
                    textView.append("\n");
                } else {
                    createTextView();
                }
            }
        }
    }

    private void add(View view) {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(view, layout);
    }

    /**
     * Line spacing of 1.2 and the appearance are applied together, and only when a style resource
     * was given.
     */
    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        if (textStyle != -1) {
            textView.setLineSpacing(0, 1.2f);
            textView.setTextAppearance(getContext(), textStyle);
        }
        add(textView);
        return textView;
    }

    /**
     * Reuses the last child when it is a TextView, so text keeps flowing into one view until an
     * image or a forced break intervenes.
     */
    private TextView getOrCreateTextView() {
        View lastChild = lastChild();
        TextView textView;
        if (lastChild == null || !(lastChild instanceof TextView)) {
            textView = createTextView();
        } else {
            textView = (TextView) lastChild;
        }
        return textView;
    }

    private View lastChild() {
        View lastChild = null;
        if (getChildCount() > 0) {
            lastChild = getChildAt(getChildCount() - 1);
        }
        return lastChild;
    }

    /**
     * Receives image clicks; delegate() is a shorthand that registers this object on the given
     * view.
     */
    public static abstract class UbbViewDelegate {

        public abstract void onImageClicked(String imageUrl);

        public void delegate(UbbView ubbView) {
            ubbView.setDelegate(this);
        }
    }

    public void setDelegate(UbbViewDelegate delegate) {
        this.delegate = delegate;
    }
}
