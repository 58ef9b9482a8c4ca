/*
 * A title bar holding a search field, a delete button and an optional cancel button. Touching the
 * field expands it, giving it focus, a cursor and the keyboard. The search or enter key submits
 * the text, or the hint when hint search is on. Cancel collapses the field and then goes back
 * unless the listener intercepts. Events reach an optional SearchBarListener, whose default
 * methods let listeners ignore empty searches and cleared text.
 */
package com.vallenix.android.app.ui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.servant.R;

import unnamed.DisplayUtils;
import unnamed.KeyboardUtils;
import unnamed.RoundRectDrawable;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class SearchBar extends BackBar {
    @BindView
    View editBgView;
    @BindView
    EditText editView;
    @BindView
    View deleteView;
    @BindView
    View cancelView;

    private String hint;
    private boolean cancelVisible;
    private boolean searchHintEnabled;
    private SearchBarListener listener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults when attributes are missing: no hint, hint search off, cancel button visible.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar, defStyleAttr, 0);

        hint = a.getString(R.styleable.SearchBar_SearchBar_hint);
        searchHintEnabled = a.getBoolean(R.styleable.SearchBar_SearchBar_search_hint, false);
        cancelVisible = a.getBoolean(R.styleable.SearchBar_SearchBar_cancel_visible, true);

        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.title_bar_search, this);
        ButterKnife.bind(this);

        cancelView.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        editBgView.setBackground(new RoundRectDrawable(getResources().getColor(R.color.search_bar_bg), 0, 0, DisplayUtils.dp2px(15.0F)));
        editView.setHint(hint);
        // The touch listener returns false, so the field still handles the touch itself.
        editView.setOnTouchListener((v, event) -> onTouch(v, event));
        editView.setOnFocusChangeListener((v, focused) -> onFocusChange(v, focused));
        editView.setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));
        editView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text becomes empty, whether by typing or by the delete
                // button's setText("").
                if (s.length() == 0 && null != listener) {
                    listener.onTextCleared();
                }
            }
        });

        deleteView.setOnClickListener(v -> onDeleteClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Runs for every touch event, down, move and up alike, so expand and the listener's
     * onEditStart can fire several times per tap.
     */
    private boolean onTouch(View view, MotionEvent event) {
        expand();
        return false;
    }

    private void onFocusChange(View view, boolean focused) {
        if (focused) {
            // Moves the cursor to the end of the existing text on focus.
            editView.setSelection(editView.getText().length());
        }
    }

    private boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-up is handled, so one press submits once; the search and enter keys are treated
        // alike.
        if (KeyEvent.ACTION_UP == event.getAction() && (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {
            String query = getSearchText();

            // An empty query collapses the field if the listener intercepts it; otherwise a toast
            // asks for a keyword.
            if (StringUtils.isEmpty((CharSequence) query)) {
                if (null != listener && listener.onSearchKeyIntercepted()) {
                    collapse();
                } else {
                    ToastUtils.show("请输入要查询的关键词");
                }
            } else {
                // A non-empty query with an empty field came from the hint, and it is written into
                // the field: with hint "phones" and a blank field, the field shows "phones" and
                // onSearch gets "phones".
                String input = editView.getText().toString().trim();
                if (StringUtils.isEmpty((CharSequence) input)) {
                    setSearchText(query);
                }

                // Collapsed before onSearch, so the keyboard is gone when the listener runs.
                collapse();

                if (null != listener) {
                    listener.onSearch(query);
                }
            }

            return true;
        }
        return false;
    }

    private void onDeleteClick(View view) {
        editView.setText("");
        // Clearing the text triggers onTextCleared through the watcher, and expand then calls
        // onEditStart.
        expand();
    }

    private void onCancelClick(View view) {
        // Collapses first, so the keyboard is hidden even when the listener keeps the user on the
        // screen.
        collapse();
        if (null != listener && listener.onBackIntercepted()) {
            return;
        }
        goBack();
    }

    public void setListener(SearchBarListener listener) {
        this.listener = listener;
    }

    // Falls back to the hint when the input is empty and hint search is enabled.
    public String getSearchText() {
        String editText = editView.getText().toString().trim();
        if (StringUtils.isEmpty((CharSequence) editText) && searchHintEnabled) {
            // A null hint keeps the empty string, so the result is never null.
            editText = null != editView.getHint() ? editView.getHint().toString().trim() : editText;
        }

        return editText;
    }

    public void setEnalbeSearchHint(boolean enabled) {
        this.searchHintEnabled = enabled;
    }

    public void setSearchText(String keyword) {
        editView.setText(keyword);
        // Puts the cursor after the new text.
        editView.setSelection(keyword.length());
    }

    public void setSearchHint(String hint) {
        editView.setHint(hint);
    }

    /**
     * Reverses expand but tells the listener nothing.
     */
    public void collapse() {
        editView.clearFocus();
        editView.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(getContext(), editView);
    }

    public void expand() {
        editView.requestFocus();
        editView.setCursorVisible(true);
        KeyboardUtils.showKeyboard(getContext(), editView);

        if (null != listener) {
            listener.onEditStart();
        }
    }

    public interface SearchBarListener {
        void onSearch(String keyword);

        boolean onBackIntercepted();

        void onEditStart();

        /**
         * Returning true makes an empty search collapse the field instead of showing the toast.
         */
        default boolean onSearchKeyIntercepted() {
            return false;
        }

        default void onTextCleared() {
        }
    }

    /**
     * A listener for a bar that stays on its screen: the cancel button calls onCancel instead of going
     * back, and clearing the text calls onClear.
     */
    public static class SearchListener implements SearchBarListener {

        @Override
        public void onSearch(String keyword) {
        }

        public void onCancel() {
        }

        public boolean onClear() {
            return false;
        }

        @Override
        public boolean onBackIntercepted() {
            // Always returns true, so cancel calls onCancel and never goBack.
            onCancel();
            return true;
        }

        @Override
        public void onEditStart() {
        }

        @Override
        public void onTextCleared() {
            onClear();
        }
    }

    /**
     * Never intercepts, so cancel goes back and an empty search shows the toast.
     */
    public static class EmptySearchBarListener implements SearchBarListener {

        @Override
        public void onSearch(String keyword) {
        }

        @Override
        public boolean onBackIntercepted() {
            return false;
        }

        @Override
        public void onEditStart() {
        }
    }
}
