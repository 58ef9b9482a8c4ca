/*
 * A base class for section rows configured from XML. init inflates the subclass's layout, binds
 * its views and reads the SectionItemCell attributes into the protected fields. Only after that
 * does it call initView and initControls, so subclasses can rely on both the views and the fields
 * being set when those run.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

/**
 * 标准的单元格。
 * 
 */
public abstract class SectionItemCell extends FbLinearLayout {
    protected String label;
    protected String contentHint;
    protected boolean divider;
    protected boolean fullLine;
    protected boolean enterable;

    public SectionItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemCell(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // getLayoutId is called on the subclass during init, so it must not depend on subclass
        // fields that are set later.
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attributes are read by position 0 to 4, so these indexes must follow the order of
        // R.styleable.SectionItemCell.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SectionItemCell, 0, 0);
        label = array.getString(0);
        contentHint = array.getString(1);
        enterable = array.getBoolean(2, false);
        // When an attribute is absent, divider defaults to true, enterable and fullLine default to
        // false, and label and contentHint stay null.
        divider = array.getBoolean(3, true);
        fullLine = array.getBoolean(4, false);
        array.recycle();

        // initView must run after the attributes are read, because subclasses use those fields in
        // it.
        initView();
        initControls();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected void initControls() {
    }
}
