/*
 * A text entry bar with a length counter and a confirm button. init inflates the layout, binds the
 * views and installs a text watcher. The watcher truncates input beyond maxLength and refreshes
 * the counter after every change. Callers set the limit and the confirm listener through chained
 * setters, and confirm hands the current text to the listener.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ToastUtils;

public class UbbInputBar extends FbLinearLayout {
    @BindView
    EditText editView;
    @BindView
    TextView lenView;
    @BindView
    View confirmView;

    /**
     * Set through setMaxLength; updateLength shows the counter only while this is above 0.
     */
    int maxLength;

    ConfirmListener confirmListener;

    public UbbInputBar(Context context) {
        super(context);
    }

    public UbbInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UbbInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.ubb_input_bar, this);
        ButterKnife.bind(this);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // maxLength starts at 0, and while it is 0 or less no limit applies. The setText
                // here fires the watcher again with text at the limit, which does not re-truncate.
                if (maxLength > 0 && length > maxLength) {
                    // For example, with maxLength 50, a paste that makes 55 characters is cut to
                    // the first 50, with the cursor at the end and a toast shown.
                    editView.setText(s.subSequence(0, maxLength));
                    editView.setSelection(maxLength);
                    ToastUtils.show(R.string.input_max_lenght_limit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the truncating setText, so the counter follows
                // the final text.
                updateLength();
            }
        });
        confirmView.setOnClickListener(v -> {
            onConfirmClick(v);
        });
    }

    private void onConfirmClick(View v) {
        // Without a listener the click is only tracked and the text goes nowhere.
        if (confirmListener != null) {
            confirmListener.confirm(editView.getEditableText().toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * set max input length.
     * @return self
     */
    public UbbInputBar setMaxLength(int max) {
        this.maxLength = max;
        // Refreshes the counter at once, so a new limit shows before the next edit.
        updateLength();
        return this;
    }

    /**
     * set confirm click listener.
     * @return self
     */
    public UbbInputBar setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * return EditView.
     */
    public EditText getEditView() {
        return editView;
    }

    private void updateLength() {
        // Shows "length/limit", for example "12/50", or clears the counter when no limit is set.
        if (maxLength > 0) {
            int len = editView.getEditableText().toString().length();
            lenView.setText(String.format("%s/%s", len, maxLength));
        } else {
            lenView.setText("");
        }
    }

    public interface ConfirmListener {
        public void confirm(String text);
    }
}
