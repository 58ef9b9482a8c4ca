package com.vallenix.android.module.vip.ebook.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookApis;
import com.vallenix.android.module.vip.ebook.data.EBookItemBean;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * A member e-book's detail (/member/ebook/detail, with "ebookId"): the book's title, author and brief
 * (VipEBookApis.ebookDetail); reading opens the reader (/ebook/view), the comments their list
 * (/ebook/comment/list/{bookId}). A book the user may not read is refused: the screen closes.
 * The tree has no screen under this name: this is its plainest form.
 */
public class EBookDetailActivity extends BaseActivity {

    @RequestParam
    long ebookId;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_ebook_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.vip_ebook_detail_title);
        findViewById(R.id.ebook_read).setOnClickListener(v -> Router.getInstance().open(this,
                new RouteRequest.Builder().path("/ebook/view").addParam("ebookId", ebookId).build()));
        findViewById(R.id.ebook_comments).setOnClickListener(v -> Router.getInstance().open(this,
                String.format("/ebook/comment/list/%s", ebookId)));
        VipEBookApis.getApi().ebookDetail(ebookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<EBookItemBean>>() {
                    @Override
                    public void onSuccess(BaseRsp<EBookItemBean> rsp) {
                        if (!rsp.isSuccess() || rsp.getData() == null) {
                            handleRequestFailure();
                            finish();
                            return;
                        }
                        EBookItemBean book = rsp.getData();
                        ((TextView) findViewById(R.id.ebook_title)).setText(book.getTitle());
                        ((TextView) findViewById(R.id.ebook_author)).setText(book.getAuthor());
                        ((TextView) findViewById(R.id.ebook_brief)).setText(book.getBrief());
                    }
                });
    }
}
