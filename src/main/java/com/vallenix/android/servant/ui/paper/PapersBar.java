/*
 * A back bar whose title acts as a checkable toggle: tapping it flips the title's checked state
 * and reports the new state to a registered delegate. A delegate registers itself by calling
 * delegate(bar), which writes the bar's private field. The title must be a CheckedTextView in the
 * inflated layout.
 */
package com.vallenix.android.servant.ui.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.bar.BackBar;

public class PapersBar extends BackBar{

    private PapersBarDelegate delegate;

    public PapersBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PapersBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PapersBar(Context context) {
        super(context);
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();

        titleView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // Toggling before the delegate call means onTitleClick receives the state after
                // the tap.
                CheckedTextView view = (CheckedTextView) v;
                view.toggle();
                delegate.onTitleClick(view.isChecked());
            }
        });


    }

    public abstract static class PapersBarDelegate{
        public void delegate(PapersBar papersBar){
            papersBar.delegate = this;
        }

        public abstract void onTitleClick(boolean checked);
    }

    /**
     * Sets the state directly; no click happens, so the delegate is not told.
     */
    public void toggle(boolean checked){
        ((CheckedTextView) titleView).setChecked(checked);
    }

    public void switchToMode1(){
        // A disabled title no longer delivers clicks, so neither the toggle nor the delegate fires
        // after this.
        titleView.setBackgroundResource(0);
        titleView.setEnabled(false);
    }

    @Override
    protected int layoutId() {
        return R.layout.paper_view_papers_bar;
    }

    @Override
    protected int getRightId(){
        return R.id.checked_right;
    }

    @Override
    protected int getTitleId() {
        return R.id.text_title;
    }
}
