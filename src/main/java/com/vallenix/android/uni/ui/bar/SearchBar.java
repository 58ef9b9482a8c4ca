package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

/**
 * Search input with a delete button and an action button. Events go to the listener set by
 * setListener, which may stay null.
 */
public class SearchBar extends FbLinearLayout {

    /** What the bar reports: a search with its trimmed text, or a cancel from the action button. */
    public interface SearchListener {
        void onSearch(String key);

        void onCancel();
    }

    SearchListener listener;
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
     * Trims the text, so input of only spaces counts as empty. Needs init to have bound
     * searchInput first.
     */
    public String getSearchContent() {
        return searchInput.getText().toString().trim();
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.search_bar, this, true);
        searchInput = (EditText) findViewById(R.id.textInput);
        deleteButton = findViewById(R.id.imageDelete);
        actionButton = findViewById(R.id.btnAction);
        searchInput.setOnFocusChangeListener(new SearchBar$1(this));
        searchInput.setOnKeyListener(new SearchBar$2(this));
        searchInput.addTextChangedListener(new SearchBar$3(this));
        deleteButton.setOnClickListener(new SearchBar$4(this));
        actionButton.setOnClickListener(new SearchBar$5(this));
        // Run once here so the delete button matches any text already present before the text
        // watcher fires.
        updateDeleteVisibility();
    }

    /**
     * Works on the trimmed content, so whitespace alone keeps the delete button hidden.
     */
    final void updateDeleteVisibility() {
        if (TextUtils.isEmpty(getSearchContent())) {
            deleteButton.setVisibility(GONE);
        } else {
            deleteButton.setVisibility(VISIBLE);
        }
    }
}
