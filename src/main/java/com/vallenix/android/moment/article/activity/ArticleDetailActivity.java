package com.vallenix.android.moment.article.activity;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.share.ShareFragment;

/**
 * The article page of the community. Its share sheet is also the one a post's page opens
 * ({@link FeedDetailShareFragment}: the channels of ShareFragment for the ShareInfo in its
 * arguments).
 */
public class ArticleDetailActivity extends BaseActivity {

    /** The share sheet of a feed item's page (an article or a post). */
    public static class FeedDetailShareFragment extends ShareFragment {
    }
}
