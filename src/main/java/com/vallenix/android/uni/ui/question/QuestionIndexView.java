/*
 * Header for a question: a title, its 1-based position within its chunk, and an optional unsure
 * toggle, on a background coloured by the panel mode. setData needs the views that init inflates
 * and binds, and it returns the view so calls can be chained. The unsure state is kept as a
 * Boolean in the icon's tag. updateUnsure writes that tag, and the click handler reads it, flips
 * it and then tells the listener.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.live.puzzle.R;

public class QuestionIndexView extends FbLinearLayout {

    /**
     * Receives the new state each time the user toggles the unsure icon.
     */
    public interface UnsureChangeListener {
        void onUnsureChanged(boolean unsure);
    }

    public QuestionIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionIndexView(Context context) {
        super(context);
    }

    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.text_title)
    TextView titleView;
    @BindView(R.id.uni_question_unsure)
    ImageView unsureView;
    @BindView(R.id.text_index)
    TextView indexView;

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(2131493706, this);
        ButterKnife.bind(this);
    }

    public QuestionIndexView setData(String title, int chunkTypeCount, int indexOfChunkType, boolean showUnsure,
                                     boolean unsureStatus, QuestionPanel.Mode mode) {
        // Overload with no listener; tapping still flips the icon and its tag.
        return setData(title, chunkTypeCount, indexOfChunkType, showUnsure, unsureStatus, mode, null);
    }

    public QuestionIndexView setData(String title, int chunkTypeCount, int indexOfChunkType, boolean showUnsure,
                                     boolean unsureStatus, QuestionPanel.Mode mode, final UnsureChangeListener listener) {
        container.setBackgroundResource(mode.getColorRes(getContext()));
        titleView.setText(title);
        // indexOfChunkType is zero-based, so index 2 of 5 displays as "3/5".
        indexView.setText(String.format("%s/%s", indexOfChunkType + 1, chunkTypeCount));

        if (showUnsure) {
            unsureView.setVisibility(VISIBLE);
            // Writes the tag before any click can read it, so the Boolean unboxing in onClick
            // finds a value.
            updateUnsure(unsureStatus);
            // Replaces the click listener set by any earlier setData call, so only the latest
            // listener is notified.
            unsureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean newUnsureStatus = !(Boolean) unsureView.getTag();
                    updateUnsure(newUnsureStatus);
                    if (listener != null) {
                        listener.onUnsureChanged(newUnsureStatus);
                    }
                }
            });
        } else {
            unsureView.setVisibility(GONE);
        }

        return this;
    }

    /**
     * Keeps the tag and the icon in step, setting the drawable through the theme plugin.
     */
    private void updateUnsure(boolean newUnsureStatus) {
        unsureView.setTag(newUnsureStatus);
        if (newUnsureStatus) {
            getThemePlugin().applyDrawable(unsureView, 2131232655);
        } else {
            getThemePlugin().applyDrawable(unsureView, 2131232654);
        }
    }
}
