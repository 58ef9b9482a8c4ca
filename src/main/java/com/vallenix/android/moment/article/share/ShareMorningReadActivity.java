/*
 * Shares a morning-read article as a special post. The injected article tags the outgoing
 * PostRequest with its id and fills the MorningReadView returned as the special view.
 */
package com.vallenix.android.moment.article.share;

import android.view.View;

import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.home.feed.morningread.MorningReadView;
import com.vallenix.android.moment.create.PostRequest;
import com.vallenix.android.router.annotation.RequestParam;

public class ShareMorningReadActivity extends BaseSpecialShareActivity {
    @RequestParam
    private Article article;

    @Override
    public void fillPostRequest(PostRequest postRequest) {
        // article comes from the router's request parameter; if it is null, this line and
        // createSpecialView both throw.
        postRequest.setArticleId(article.getId());
    }

    @Override
    public View createSpecialView() {
        MorningReadView giftLongView = new MorningReadView(this);
        giftLongView.updateArticle(article.getId(), article.getTitle(), article.getPreface());

        return giftLongView;
    }
}
