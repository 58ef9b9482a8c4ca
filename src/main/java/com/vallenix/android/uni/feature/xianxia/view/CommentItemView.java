package com.vallenix.android.uni.feature.xianxia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.uni.feature.xianxia.data.LectureComment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One comment on an in-person lecture: the first carries the rating (a score out of 10, shown as
 * stars out of 5), each later one is marked as an added comment.
 */
public class CommentItemView extends LinearLayout {
    TextView appendComment;
    RatingBar scoreBar;
    TextView timeView;
    TextView contentView;

    public CommentItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xianxia_comment_item, this, true);
        new CommentItemView_ViewBinding(this, this);
    }

    public void render(LectureComment comment, double score) {
        contentView.setText(comment.getContent());
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(comment.getCreatedTime())));
        if (score > 0) {
            scoreBar.setVisibility(View.VISIBLE);
            scoreBar.setScore((float) (score / 2));
            appendComment.setVisibility(View.GONE);
        } else {
            scoreBar.setVisibility(View.GONE);
            appendComment.setVisibility(View.VISIBLE);
        }
    }
}
