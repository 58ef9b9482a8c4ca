/*
 * Chat text-entry overlay: init inflates the layout, binds the mask, edit field and send button,
 * then wires their clicks. A tap on the mask hides the overlay and the keyboard. A tap on send
 * hands the typed text to the delegate given through setDelegate, empties the field and hides the
 * overlay.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.R;
import unnamed.KeyboardUtils;

public class MessageInputView extends FbLinearLayout {

    public interface OnSendListener {
        void onSendClick(String text);
    }

    @BindView
    View inputMask;

    @BindView
    TextView inputSendView;

    @BindView
    EditText inputView;

    private OnSendListener delegate;

    public MessageInputView(Context context) {
        super(context);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(OnSendListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.video_webrtc_explore_message_input_view, this);

        // Binding has to follow the inflate call because the bound ids live in that layout, and
        // bindListeners needs the fields to be non-null.
        ButterKnife.bind(this);

        bindListeners();
    }

    private void bindListeners() {
        inputMask.setOnClickListener(this::onMaskClicked);
        inputSendView.setOnClickListener(this::onSendClicked);
    }

    private void onMaskClicked(View v) {
        setVisibility(GONE);
        KeyboardUtils.hideKeyboard(getContext(), inputView);
    }

    /**
     * Without a delegate a send tap does nothing: the text stays and the overlay stays visible.
     * Empty input is still passed on as an empty string, and this path does not hide the keyboard.
     */
    private void onSendClicked(View v) {
        if (delegate != null) {
            delegate.onSendClick(inputView.getText().toString());
            inputView.setText("");
            setVisibility(GONE);
        }
    }

    /**
     * Returns the same EditText the send handler reads, so text set here is what a later send tap
     * delivers.
     */
    public EditText getInputView() {
        return inputView;
    }
}
