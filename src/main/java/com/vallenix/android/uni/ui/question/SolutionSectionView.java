/*
 * Provides an abstract vertical section made of a label header followed by a content view that a
 * subclass supplies. initView inflates the shared header layout, binds the annotated header
 * fields, then inflates the subclass layout from getContentLayoutId and appends it. bindLabel sets
 * the header text and passes the data to the subclass's bindContent, so initView must have run
 * first. The expanded and collapsedIconActive flags are read only by updateCollapsedIcon, which
 * applyTheme also calls.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

public abstract class SolutionSectionView<ContentView extends View, Data> extends
        FbLinearLayout {
    @ViewId(R.id.solution_label_area)
    ViewGroup labelArea;
    @ViewId(R.id.solution_label)
    TextView labelView;
    @ViewId(R.id.solution_expand_icon)
    ImageView collapsedImg;
    protected ContentView contentView;

    public interface CollapseListener {
    }

    protected CollapseListener collapseListener;

    /**
     * Changing either flag has no visible effect until updateCollapsedIcon or applyTheme runs.
     */
    protected boolean expanded = false, collapsedIconActive = false;

    public SolutionSectionView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.section_view, this, true);
        setOrientation(VERTICAL);

        // Must follow the header inflate, since the annotated fields are looked up among views
        // that exist only from this point on.
        Injector.inject(this, this);

        // The cast to ContentView is unchecked and erased to View, so a layout root of the wrong
        // type fails only where a subclass uses it as its concrete type.
        contentView = (ContentView) inflater.inflate(getContentLayoutId(),
                this, false);
        // It is added last, so the content sits below the label area.
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindLabel(String label, Data data) {
        labelView.setText(label);
        bindContent(contentView, data);
    }

    protected int getCourseId() {
        int courseId = 0;
        // Any other host context yields course id 0.
        if (getContext() instanceof BaseCourseActivity) {
            courseId = ((BaseCourseActivity) getContext()).getCourseId();
        }
        return courseId;
    }

    public ContentView getContentView() {
        return contentView;
    }

    public void setCollpaseListener(CollapseListener listener) {
        this.collapseListener = listener;
    }

    protected abstract void bindContent(ContentView v, Data d);

    protected abstract int getContentLayoutId();

    /**
     * When collapsed, the arrow is hidden entirely. When expanded, the up arrow is shown, in its
     * red variant when collapsedIconActive is set.
     */
    public void updateCollapsedIcon() {
        if (!expanded) {
            collapsedImg.setVisibility(View.GONE);
        } else {
            if (collapsedIconActive) {
                getThemePlugin().setImageResource(collapsedImg, R.drawable.ic_arrow_up_red);
            } else {
                getThemePlugin().setImageResource(collapsedImg, R.drawable.ic_arrow_up);
            }
            collapsedImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().setTextColor(labelView, R.color.text_title);
        updateCollapsedIcon();
    }
}
