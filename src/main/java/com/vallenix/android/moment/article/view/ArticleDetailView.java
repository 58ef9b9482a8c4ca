package com.vallenix.android.moment.article.view;

import android.content.Context;

/** The page of a study (干货) article. */
public class ArticleDetailView extends BaseArticleDetailView {
    public ArticleDetailView(Context context) {
        super(context);
    }
}
