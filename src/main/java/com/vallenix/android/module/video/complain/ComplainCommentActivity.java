package com.vallenix.android.module.video.complain;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * A complaint about a comment or chat message (/ke/complain/comment?type=3&id=...&comment=...):
 * the video complaint with the quoted words above it.
 */
@Route("/ke/complain/comment")
public class ComplainCommentActivity extends ComplainVideoActivity {

    @RequestParam
    public String comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView quoted = findViewById(R.id.complain_quote);
        quoted.setText(comment);
        quoted.setVisibility(View.VISIBLE);
    }
}
