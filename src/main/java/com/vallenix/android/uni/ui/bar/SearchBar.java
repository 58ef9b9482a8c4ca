/*
 * Builds a search field with a delete button and an action button, and reports what the user does
 * to one SearchListener. init inflates the layout, finds the three views and attaches five small
 * listener classes. Each listener holds a reference back to the bar and reads its package-private
 * fields directly. Text edits, focus gain and init all call updateDeleteVisibility, so the delete
 * button is shown only while the trimmed text is non-empty. A search is sent on a released SEARCH
 * or ENTER key and a cancel on an action-button click; both are dropped while no listener is set.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import unnamed.ToastUtils;
import android.text.Editable;
import android.text.TextWatcher;

public class SearchBar extends FbLinearLayout {

    /** What the bar reports: a search with its trimmed text, or a cancel from the action button. */
    public interface SearchListener {
        void onSearch(String key);

        void onCancel();
    }

    /**
     * Package-private so the key and action listeners can read it. It may stay null, and then
     * searches and cancels are not delivered.
     */
    SearchListener listener;
    /**
     * Set in init. setFocus checks it for null, but getSearchContent and the listeners assume init
     * has already run.
     */
    EditText searchInput;

    private View actionButton;
    private View deleteButton;

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBar(Context context) {
        super(context);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setFocus() {
        if (searchInput != null) {
            searchInput.requestFocus();
        }
    }

    /**
     * Trims before returning, so " cat " yields "cat" and text made only of spaces yields the
     * empty string, which the key listener treats as an empty query.
     */
    public String getSearchContent() {
        return searchInput.getText().toString().trim();
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Attaches the layout to this bar, so the findViewById calls below search the inflated
        // children.
        inflater.inflate(R.layout.search_bar, this, true);
        searchInput = (EditText) findViewById(R.id.textInput);
        deleteButton = findViewById(R.id.imageDelete);
        actionButton = findViewById(R.id.btnAction);
        searchInput.setOnFocusChangeListener(new InputFocusListener(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.addTextChangedListener(new DeleteVisibilityWatcher(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        actionButton.setOnClickListener(new ActionClickListener(this));
        // Sets the starting state of the delete button, since no text change or focus event has
        // fired yet.
        updateDeleteVisibility();
    }

    /**
     * Works on the trimmed text, so an input holding only spaces keeps the delete button GONE,
     * which also frees its space in the layout.
     */
    final void updateDeleteVisibility() {
        if (TextUtils.isEmpty(getSearchContent())) {
            deleteButton.setVisibility(GONE);
        } else {
            deleteButton.setVisibility(VISIBLE);
        }
    }

    /** The search input's focus: the delete button follows the text whenever the input is focused. */
    static final class InputFocusListener implements View.OnFocusChangeListener {
        private SearchBar searchBar;

        InputFocusListener(SearchBar bar) {
            this.searchBar = bar;
        }

        public final void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                this.searchBar.updateDeleteVisibility();
            }
        }
    }

    static final class SearchKeyListener implements View.OnKeyListener
    {
        private SearchBar searchBar;

        SearchKeyListener(SearchBar bar)
        {
            this.searchBar = bar;
        }

        /**
         * Handles only the key release of SEARCH or ENTER, and consumes both. An
         * empty trimmed query shows a toast; otherwise the keyboard is hidden only when a listener is
         * set.
         */
        public final boolean onKey(View view, int keyCode, KeyEvent event)
        {
            boolean result = false;
            // An ACTION_DOWN falls through to return false, so the press passes on and only the
            // release can trigger a search.
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    result = true;
                    // The key counts as handled whether or not a listener is set; with no listener
                    // and a non-empty query nothing else happens.
                    if (TextUtils.isEmpty(this.searchBar.getSearchContent()))
                        ToastUtils.show(R.string.tip_empty_search_keyword);
                    else if (this.searchBar.listener != null) {
                        ((InputMethodManager)this.searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchBar.searchInput.getWindowToken(), 0);
                        // Passes the trimmed text, so this path never gives the listener an empty
                        // key or one made only of spaces.
                        this.searchBar.listener.onSearch(this.searchBar.getSearchContent());
                    }
                }
            }
            return result;
        }
    }

    /** Typing shows the delete button while there is text and hides it when the input is empty. */
    static final class DeleteVisibilityWatcher implements TextWatcher {
        private SearchBar searchBar;

        DeleteVisibilityWatcher(SearchBar bar) {
            this.searchBar = bar;
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public final void afterTextChanged(Editable s) {
            this.searchBar.updateDeleteVisibility();
        }
    }

    /** The delete button empties the input (the text watcher then hides the button). */
    static final class DeleteClickListener implements View.OnClickListener {
        private SearchBar searchBar;

        DeleteClickListener(SearchBar bar) {
            this.searchBar = bar;
        }

        public final void onClick(View view) {
            this.searchBar.searchInput.setText("");
        }
    }

    /**
     * Reports onCancel whatever the input holds; the text is neither cleared nor read here.
     */
    static final class ActionClickListener implements View.OnClickListener
    {
        private SearchBar searchBar;

        ActionClickListener(SearchBar bar)
        {
            this.searchBar = bar;
        }

        public final void onClick(View view)
        {
            if (this.searchBar.listener != null)
                this.searchBar.listener.onCancel();
        }
    }
}
