package com.vallenix.android.moment.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/** The bar under an article: the comment input and send, the comment and like counts, favourite and share. */
public class CommentActionsView extends LinearLayout {
    public final EditText input;
    public final TextView send;
    public final TextView commentNum;
    public final TextView likeNum;
    public final TextView favorite;
    public final TextView share;

    public CommentActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.moment_comment_actions_view, this, true);
        input = findViewById(R.id.comment_input);
        send = findViewById(R.id.comment_send);
        commentNum = findViewById(R.id.comment_num);
        likeNum = findViewById(R.id.like_num);
        favorite = findViewById(R.id.favorite);
        share = findViewById(R.id.share);
    }
}
