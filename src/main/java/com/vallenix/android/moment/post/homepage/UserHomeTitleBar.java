/*
 * Inflates a fixed title-bar layout into this ConstraintLayout and routes clicks on its profit,
 * back and help views. Profit clicks go to a TitleBar.TitleBarListener's onRightClick, help clicks
 * go to an OnClickHelperListener, and back clicks finish the hosting Activity; both listeners are
 * mutable fields that can be set or replaced at any time after construction.
 */
package com.vallenix.android.moment.post.homepage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import com.vallenix.android.servant.R;

public class UserHomeTitleBar extends ConstraintLayout {
    private TitleBar.TitleBarListener titleListener;
    private OnClickHelperListener helpListener;
    private View profitView;

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialised and must not read them.
     */
    protected int getLayoutId(){
        return R.layout.moment_user_home_title_bar;
    }

    public UserHomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before bindClickListeners, because findViewById only finds children
        // once they are attached to this layout.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindClickListeners();
    }

    /**
     * Each view is looked up by id and bound only if found, so a layout from an overriding
     * getLayoutId that lacks one of them still inflates and binds the rest.
     */
    private void bindClickListeners() {
        profitView = findViewById(R.id.profit);
        if(profitView != null){
            profitView.setOnClickListener(this::onProfitClick);
        }
        View back = findViewById(R.id.title_bar_back_img);
        if(back != null){
            back.setOnClickListener(this::onBackClick);
        }
        View help = findViewById(R.id.help);
        if(help != null){
            help.setOnClickListener(this::onHelpClick);
        }
    }

    private void onProfitClick(View view) {
        if(titleListener != null){
            titleListener.onRightClick();
        }
    }

    private void onBackClick(View view){
        Context context = getContext();
        // Finishes only when the view's context is itself an Activity; with any other context a
        // back click has no effect.
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
    }

    private void onHelpClick(View view){
        if(helpListener != null){
            helpListener.onClickHelper();
        }
    }

    public void setListener(TitleBar.TitleBarListener titleListener){
        this.titleListener = titleListener;
    }

    public void setOnClickHelperListener(OnClickHelperListener listener){
        this.helpListener = listener;
    }

    public void setProfitVisibility(int visibility){
        profitView.setVisibility(visibility);
    }

    public interface OnClickHelperListener {
        void onClickHelper();
    }
}
