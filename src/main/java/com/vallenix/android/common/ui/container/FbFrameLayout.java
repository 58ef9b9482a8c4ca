package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;

/**
 * FrameLayout base of the app's compound views. Each constructor reads the XML attributes first
 * (readAttributes, then initAttributes and parseAttributes), then runs the init hooks with an
 * inflater (onInit, then init, initView, initViews, inflateLayout, initLayout, onInflate,
 * onInitView: each default calls the next, so a subclass overrides the one it needs and calls
 * super), and at last applies the theme.
 */
public class FbFrameLayout extends FrameLayout implements IThemable {

    public FbFrameLayout(Context context) {
        super(context);
        setup(context, null);
    }

    public FbFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FbFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        readAttributes(attrs);
        onInit(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    protected void readAttributes(AttributeSet attrs) {
        initAttributes(attrs);
    }

    protected void initAttributes(AttributeSet attrs) {
        parseAttributes(attrs);
    }

    protected void parseAttributes(AttributeSet attrs) {
    }

    protected void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
        init(context, inflater, attrs);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        initView(context, inflater, attrs);
    }

    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        initViews(context, inflater, attrs);
    }

    protected void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflateLayout(context, inflater, attrs);
    }

    protected void inflateLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        initLayout(context, inflater, attrs);
    }

    protected void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        onInflate(context, inflater, attrs);
    }

    protected void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        onInitView(context, inflater, attrs);
    }

    protected void onInitView(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    /**
     * Re-applies the current theme's colours and drawables; subclasses override and call super.
     */
    public void applyTheme() {
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /** Sets the text of the child text view with the given id. */
    protected void setText(int viewId, CharSequence text) {
        ((android.widget.TextView) findViewById(viewId)).setText(text);
    }
}
