/*
 * Wraps one favorited item whose payload stays as raw JSON until it is asked for. getPost or
 * getArticle parses it once and caches the result, and getScore picks the parser by type.
 */
package com.vallenix.android.moment.homepage.favorite;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.data.Post;
import com.google.gson.JsonElement;

import unnamed.JsonUtils;

public class Favorite extends BaseData {
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_POST = 3;

    private int type;
    /**
     * Raw payload, which must be non-null before either getter parses it.
     */
    private JsonElement objectInfo;
    private Post post;
    private Article article;

    public int getType() {
        return type;
    }

    public Post getPost() {
        if (post == null) {
            // Parsed only on the first call. Later calls return the cached object, so changes made
            // to it persist.
            post = JsonUtils.fromJson(objectInfo.toString(), Post.class);
        }
        return post;
    }

    public Article getArticle() {
        if (article == null) {
            article = JsonUtils.fromJson(objectInfo.toString(), Article.class);
        }
        return article;
    }

    public long getScore() {
        // Comments and unknown types score 0; for example, type 2 returns 0 without parsing
        // anything.
        switch (type) {
            case TYPE_ARTICLE:
                return getArticle().getScore();
            case TYPE_POST:
                return getPost().getScore();
            default:
                return 0;
        }
    }
}
