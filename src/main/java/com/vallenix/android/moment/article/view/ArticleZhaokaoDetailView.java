package com.vallenix.android.moment.article.view;

import android.content.Context;

/** The page of a recruitment (招考) article. */
public class ArticleZhaokaoDetailView extends BaseArticleDetailView {
    public ArticleZhaokaoDetailView(Context context) {
        super(context);
    }
}
