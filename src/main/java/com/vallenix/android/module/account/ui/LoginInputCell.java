package com.vallenix.android.module.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * The input row of the login screen: a RichInputCell without a visible label divider. It can show a
 * sign at the end of the row (the password's show/hide eye) whose tap goes to the delegate.
 */
public class LoginInputCell extends RichInputCell {
    /** Told when the sign at the end of the row is tapped. */
    public interface Delegate {
        void onSignClick();
    }

    private ImageView inputSign;
    private Delegate delegate;

    public LoginInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginInputCell(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        labelDivider.setText("   ");
    }

    public void showInputSign(boolean show) {
        if (inputSign == null) {
            inputSign = new ImageView(getContext());
            // the password starts hidden
            inputSign.setImageResource(R.drawable.login_password_hide);
            inputSign.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onSignClick();
                }
            });
            ((ViewGroup) inputView.getParent()).addView(inputSign);
        }
        inputSign.setVisibility(show ? VISIBLE : GONE);
    }

    public void setInputSign(int drawableId) {
        showInputSign(true);
        inputSign.setImageResource(drawableId);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
