/*
 * A search bar that inflates its layout into itself, binds an input field, a clear button and a
 * search button, and reports user actions to one listener. A search starts either from the search
 * or enter key on release or from the search button; both paths trim the text, show a toast and
 * stop when it is empty, and otherwise pass the key to the listener if one is set. The clear
 * button empties the field and reports a cancel. The hint comes from the hint attribute when the
 * view is inflated, and setHint can replace it later.
 */
package com.vallenix.android.module.feed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.servant.R;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.ToastUtils;
import unnamed.Styleables;

public class SearchView extends FbLinearLayout {
    /**
     * Callback for the two user actions; onSearch only ever receives trimmed, non-empty text.
     */
    public interface OnSearchListener {
        void onSearch(String key);
        void onCancel();
    }

    @BindView(R.id.search_input)
    public EditText inputView;
    @BindView(R.id.search_delete)
    View deleteView;
    @BindView(R.id.search_btn)
    View btnView;

    /**
     * May stay null; every place that calls it checks for null first.
     */
    public OnSearchListener listener;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Relies on inputView having been bound in init, so it only works after init has run.
     */
    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        ButterKnife.bind(this, inflater.inflate(R.layout.feed_search_view, this));

        // Reads the hint from the XML attributes; when none is set, getText returns null and the
        // field shows no hint, and recycle returns the TypedArray once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SearchView, 0, 0);
        CharSequence hint = a.getText(Styleables.SearchView_hint);
        inputView.setHint(hint);
        a.recycle();

        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Puts the cursor after the last character on focus; with 5 characters typed, the
                // selection moves to index 5.
                if(hasFocus)
                    inputView.setSelection(inputView.getText().length());
            }
        });
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event triggers a search, so one press fires once; the matching
                // key-down falls through and returns false.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    final String key = inputView.getText().toString().trim();
                    if(TextUtils.isEmpty(key)) {
                        ToastUtils.show("请输入要查询的关键词");
                    } else {
                        if(listener != null)
                            listener.onSearch(key);
                    }
                    // Consumes the handled key-up even when the text was empty, so no other
                    // handler acts on it.
                    return true;
                }
                return false;
            }
        });

        //删除文本
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.getText().clear();
                if(listener != null)
                    listener.onCancel();
            }
        });

        //搜索
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String key = inputView.getText().toString().trim();
                if(TextUtils.isEmpty(key)) {
                    ToastUtils.show("请输入要查询的关键词");
                } else {
                    if(listener != null)
                        listener.onSearch(key);
                }
            }
        });
    }
}
