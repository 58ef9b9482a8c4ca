/*
 * Drives the comment bar under a post: an input that starts disabled, a submit button, and an
 * action group with comment count, favorite and share. While the input is blank the submit button
 * is hidden and the action group shown, and the reverse once text is typed. setupInput enables the
 * input and wires submission, and resetInput dismisses the keyboard and can clear the text.
 * Callers supply every click handler and the submit action.
 */
package com.vallenix.android.moment.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.function.Function;
import unnamed.KeyboardUtils;
import com.vallenix.android.servant.R;
import unnamed.StringUtils;

public class CommentActionView {
    @BindView(R.id.input) EditText inputView;
    @BindView(R.id.add_comment_btn) TextView addCommentBtn;
    @BindView(R.id.action_container) ViewGroup actionContainer;
    @BindView(R.id.comment_container) ViewGroup commentContainer;
    @BindView(R.id.comment_number) TextView commentNumberView;
    @BindView(R.id.favorite_btn) ImageView favoriteBtn;
    @BindView(R.id.share_btn) ImageView shareBtn;

    public CommentActionView(View view) {
        // Fills the annotated fields from view before the listener below touches them.
        ButterKnife.bind(this, view);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Blank includes whitespace, so spaces alone keep the submit button hidden.
                boolean inputEmpty = StringUtils.isBlank(charSequence.toString());
                addCommentBtn.setVisibility(inputEmpty ? View.GONE : View.VISIBLE);
                actionContainer.setVisibility(inputEmpty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // Stays disabled until setupInput runs, so no text can be entered before a submit action
        // exists.
        inputView.setEnabled(false);
    }

    public void setupInput(String hint, Function<String, Boolean> action) {
        inputView.setEnabled(true);
        inputView.setHint(hint);
        // Replaces any earlier listener, so on repeated calls the latest action wins.
        addCommentBtn.setOnClickListener(v -> submitComment(action, v));
        KeyboardUtils.showKeyboard(inputView.getContext(), inputView);
    }

    private void submitComment(Function<String, Boolean> action, View v) {
        String content = inputView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        action.apply(content);
    }

    public void setCommentCount(int count, View.OnClickListener onClickListener) {
        if (count <= 0) {
            commentNumberView.setVisibility(View.GONE);
        }
        else {
            commentNumberView.setVisibility(View.VISIBLE);
            // Caps the label at three digits: 1000 shows as 999+, while 999 shows as 999.
            commentNumberView.setText(count > 999 ? "999+" : String.valueOf(count));
        }
        commentContainer.setOnClickListener(onClickListener);
    }

    public void setFavoriteState(boolean favored, View.OnClickListener onClickListener) {
        favoriteBtn.setImageResource(favored ? R.drawable.moment_favorite
                : R.drawable.moment_unfavorite);
        favoriteBtn.setOnClickListener(onClickListener);
    }

    public void setShareListener(View.OnClickListener l) {
        shareBtn.setOnClickListener(l);
    }

    public void resetInput(boolean clearInput) {
        if (clearInput) {
            // Passing false keeps the draft text but still dismisses the keyboard.
            inputView.setText(null);
        }
        KeyboardUtils.hideKeyboard(inputView.getContext(), inputView);
        inputView.clearFocus();
    }
}
