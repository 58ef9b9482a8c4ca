package com.vallenix.android.module.vip.ebook.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookCommentApis;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.EBookComment;
import unnamed.Router;

/**
 * An e-book's comments (/ebook/comment/list/{bookId}): each comment's score and text
 * (VipEBookCommentApis.commentList), reloaded on return; the bar's right button opens writing one
 * (/ebook/comment/create/{bookId}).
 * The tree has no screen under this name: this is its plainest form.
 */
public class CommentListActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    @PathVariable
    int bookId;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_ebook_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.vip_ebook_comment_list_title);
        titleBar.setRightText(R.string.vip_ebook_comment_create);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                Router.getInstance().open(CommentListActivity.this, String.format("/ebook/comment/create/%s", bookId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        VipEBookCommentApis.getApi().commentList(bookId, PAGE_SIZE, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> render(rsp.getData()), error -> render(null));
    }

    private void render(List<EBookComment> comments) {
        LinearLayout list = findViewById(R.id.ebook_list);
        list.removeAllViews();
        findViewById(R.id.ebook_empty).setVisibility(comments == null || comments.isEmpty() ? View.VISIBLE : View.GONE);
        if (comments == null) {
            return;
        }
        for (EBookComment comment : comments) {
            View row = getLayoutInflater().inflate(R.layout.vip_ebook_list_item, list, false);
            ((TextView) row.findViewById(R.id.ebook_title)).setText(comment.getComment());
            ((TextView) row.findViewById(R.id.ebook_author)).setText(getString(R.string.vip_ebook_comment_score, comment.getScore()));
            list.addView(row);
        }
    }
}
