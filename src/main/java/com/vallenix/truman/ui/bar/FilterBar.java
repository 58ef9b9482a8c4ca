/*
 * Title bar with a left view that goes back, a title, and a clickable right area holding an image
 * button and text. init reads the visibility flags and the title from XML attributes before
 * inflating. It then injects the annotated views, applies the title and wires both clicks. The two
 * flags are kept in fields so the setters can change them later and apply them again through the
 * update methods.
 */
package com.vallenix.truman.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

import unnamed.Styleables;
import unnamed.BackClickListener;

public class FilterBar extends FbLinearLayout {

    public interface Listener {
        void onAction();
    }

    private boolean leftVisible = true;
    private boolean rightVisible = true;

    @ViewId(R.id.title_left_view)
    private TextView leftView;
    @ViewId(R.id.message_remind)
    private ImageView leftRemindView;
    @ViewId(R.id.title_bar_right)
    private ViewGroup rightArea;
    @ViewId(R.id.title_bar_right_btn)
    private View rightBtn;
    @ViewId(R.id.title_bar_right_text)
    private TextView rightTextView;
    @ViewId(R.id.title_bar_title)
    private TextView titleView;

    Listener listener;

    public FilterBar(Context context) {
        super(context);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleText(int titleId) {
        titleView.setText(titleId);
    }

    public void setRightText(String right) {
        rightTextView.setText(right);
    }

    /**
     * The size is in pixels, so 24 means 24 px whatever the screen density or font scale.
     */
    public void setRightTextSize(int right) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, right);
    }

    public TextView getLeftView() {
        return leftView;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view frees its space in the layout.
     */
    public void setLeftViewVisibility(boolean left) {
        leftVisible = left;
        updateLeftVisibility();
    }

    public void setRightAreaVisibility(boolean right) {
        rightVisible = right;
        updateRightVisibility();
    }

    public FilterBar.Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, Styleables.FilterBar, 0, 0);
        // Indices 0, 1 and 2 of the FilterBar styleable hold left visibility, right visibility and
        // the title; both flags default to true when unset.
        leftVisible = typedArray.getBoolean(0, true);
        rightVisible = typedArray.getBoolean(1, true);
        String title = (String) typedArray.getText(2);
        // Recycled before inflating, once every value needed has been copied out.
        typedArray.recycle();
        inflater.inflate(R.layout.title_bar_filter, this);
        // The annotated fields are used only after this call, so every method that touches them
        // relies on init having finished.
        Injector.inject(this, this);
        titleView.setText(title);
        leftView.setOnClickListener(new LeftClickListener(this));
        updateLeftVisibility();
        // The visibility update follows the click wiring, so a hidden right area still keeps its
        // handler.
        rightArea.setOnClickListener(new FilterBar$2(this));
        updateRightVisibility();
    }

    public View getRightImageBtn() {
        return rightBtn;
    }

    public View getRightTextBtn() {
        return rightTextView;
    }

    public void setRightBtnSelected(boolean selected) {
        rightBtn.setSelected(selected);
    }

    private void updateLeftVisibility() {
        if (leftVisible) {
            leftView.setVisibility(View.VISIBLE);
        } else {
            leftView.setVisibility(View.GONE);
        }
    }

    private void updateRightVisibility() {
        if (rightVisible) {
            rightArea.setVisibility(View.VISIBLE);
        } else {
            rightArea.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new BackClickListener on each click, using the bar's context at that moment.
     */
    static final class LeftClickListener implements View.OnClickListener
    {
        private FilterBar filterBar;

        LeftClickListener(FilterBar bar)
        {
            this.filterBar = bar;
        }

        public final void onClick(View view)
        {
            new BackClickListener(this.filterBar.getContext()).onClick(view);
        }
    }
}
