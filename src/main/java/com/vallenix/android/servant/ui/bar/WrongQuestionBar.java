/*
 * Bar with a back item and a mark-know item that forwards both clicks to a delegate, and that
 * toggle shows or hides with an alpha animation.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class WrongQuestionBar extends FbLinearLayout {

    public interface IWrongQuestionBarDelegate {
        public void onMarkKnowClicked();

        public void onBackClicked();
    }

    /**
     * Read only when a click happens, so it may be set after init but must be set before the user
     * can tap either item.
     */
    private IWrongQuestionBarDelegate delegate;

    public WrongQuestionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrongQuestionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrongQuestionBar(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_wrong_question_bar, this);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_bg));

        markKnowItem().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delegate.onMarkKnowClicked();
            }
        });
        backView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delegate.onBackClicked();
            }
        });
    }

    /**
     * Returns the visibility the bar is switching to: a visible bar is hidden and false is
     * returned, while an invisible or gone bar is shown and true is returned.
     */
    public boolean toggle() {
        boolean show = true;
        if (getVisibility() == View.VISIBLE) {
            UIUtils.hideViewWithAlphaAnim(this);
            show = false;
        } else
        {
            UIUtils.showViewWithAlphaAnim(this);
            show = true;
        }
        return show;
    }

    /**
     * Both lookups run on every call and depend on the layout inflated in init.
     */
    private View backView() {
        return findViewById(R.id.bar_item_back);
    }

    private BarItem markKnowItem() {
        return (BarItem) findViewById(R.id.bar_item_mark_know);
    }

    public void setDelegate(IWrongQuestionBarDelegate d) {
        delegate = d;
    }
}
