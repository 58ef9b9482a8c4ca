package com.vallenix.android.module.vip.ebook.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookApis;
import com.vallenix.android.module.vip.ebook.data.EBookItemBean;
import com.vallenix.android.module.vip.ebook.list.data.CategoryItemBean;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The member e-books (/member/ebook/list): the categories (VipEBookApis.categoryList) as tabs, the
 * chosen category's books (VipEBookApis.ebookList); a book opens its detail (/member/ebook/detail,
 * by its "ebookId"), which opens the reader.
 */
@Route("/member/ebook/list")
public class EBookActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private LinearLayout categoriesView;
    private LinearLayout booksView;
    private View emptyView;
    private long categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_ebook_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.vip_ebook_list_title);
        categoriesView = findViewById(R.id.ebook_categories);
        booksView = findViewById(R.id.ebook_list);
        emptyView = findViewById(R.id.ebook_empty);
        VipEBookApis.getApi().categoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    List<CategoryItemBean> categories = rsp.getData();
                    if (categories == null || categories.isEmpty()) {
                        renderBooks(null);
                        return;
                    }
                    for (CategoryItemBean category : categories) {
                        TextView tab = new TextView(this);
                        tab.setText(category.getName());
                        tab.setPadding(24, 16, 24, 16);
                        tab.setTag(category.getId());
                        tab.setOnClickListener(v -> showCategory(category.getId()));
                        categoriesView.addView(tab);
                    }
                    showCategory(categories.get(0).getId());
                }, error -> renderBooks(null));
    }

    private void showCategory(long id) {
        categoryId = id;
        for (int i = 0; i < categoriesView.getChildCount(); i++) {
            TextView tab = (TextView) categoriesView.getChildAt(i);
            tab.setTextColor(Long.valueOf(id).equals(tab.getTag()) ? 0xff3c7cfc : 0xff3c464f);
        }
        VipEBookApis.getApi().ebookList(PAGE_SIZE, 0, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (categoryId == id) {
                        renderBooks(rsp.getData());
                    }
                }, error -> {
                    if (categoryId == id) {
                        renderBooks(null);
                    }
                });
    }

    private void renderBooks(List<EBookItemBean> books) {
        booksView.removeAllViews();
        emptyView.setVisibility(books == null || books.isEmpty() ? View.VISIBLE : View.GONE);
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
