package com.vallenix.android.module.vip.ebook.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookCommentApis;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

/**
 * Writing a comment on an e-book (/ebook/comment/create/{bookId}): a score and the text, sent with
 * VipEBookCommentApis.addComment; the screen closes once the comment is taken.
 * The tree has no screen under this name: this is its plainest form.
 */
public class CommentActivity extends BaseActivity {

    @PathVariable
    int bookId;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_ebook_comment_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.vip_ebook_comment_create);
        RatingBar score = findViewById(R.id.ebook_comment_score);
        EditText text = findViewById(R.id.ebook_comment_text);
        findViewById(R.id.ebook_comment_submit).setOnClickListener(v -> {
            String comment = text.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                return;
            }
            VipEBookCommentApis.getApi().addComment(comment, bookId, (int) score.getRating())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rsp -> {
                        if (rsp.isSuccess()) {
                            finish();
                        } else {
                            ToastUtils.show("评论失败");
                        }
                    }, error -> {
                        ToastUtils.show("评论失败");
                    });
        });
    }
}
