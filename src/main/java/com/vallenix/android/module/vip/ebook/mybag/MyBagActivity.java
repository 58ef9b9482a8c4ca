package com.vallenix.android.module.vip.ebook.mybag;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookApis;
import com.vallenix.android.module.vip.ebook.data.EBookItemBean;
import com.vallenix.android.servant.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The user's e-book bag (/member/ebook/mybag): the books the user has read, latest first
 * (VipEBookApis.readEbookBag); a book opens its detail (/member/ebook/detail).
 * The tree has no screen under this name: this is its plainest form.
 */
public class MyBagActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.vip_ebook_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.vip_ebook_mybag_title);
        VipEBookApis.getApi().readEbookBag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> render(rsp.getData()), error -> render(null));
    }

    private void render(List<EBookItemBean> books) {
        LinearLayout booksView = findViewById(R.id.ebook_list);
        booksView.removeAllViews();
        findViewById(R.id.ebook_empty).setVisibility(books == null || books.isEmpty() ? View.VISIBLE : View.GONE);
        if (books == null) {
            return;
        }
        for (EBookItemBean book : books) {
            View row = getLayoutInflater().inflate(R.layout.vip_ebook_list_item, booksView, false);
            ((TextView) row.findViewById(R.id.ebook_title)).setText(book.getTitle());
            ((TextView) row.findViewById(R.id.ebook_author)).setText(book.getAuthor());
            ((TextView) row.findViewById(R.id.ebook_brief)).setText(book.getBrief());
            row.setOnClickListener(v -> Router.getInstance().open(this, new RouteRequest.Builder()
                    .path("/member/ebook/detail").addParam("ebookId", book.getId()).build()));
            booksView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
