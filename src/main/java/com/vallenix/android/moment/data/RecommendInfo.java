/*
 * Wraps one recommendation entry whose payload stays as raw JSON until a typed getter asks for it.
 * Each getter parses objectInfo into its own type on the first call and caches the result, so
 * later calls return the same object. objectInfo must be set before any getter runs while its
 * cache is empty.
 */
package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.homepage.UserMainPageInfo;
import com.google.gson.JsonElement;

import unnamed.JsonUtils;

public class RecommendInfo extends BaseData {
    public static int TYPE_ARTICLE = 1;
    public static int TYPE_COMMENT = 2;
    public static int TYPE_POST = 3;
    public static int TYPE_USER_INFO = 7;

    private int type;
    private JsonElement objectInfo;
    private Article article;
    private Post post;
    private UserMainPageInfo userMainPageInfo;

    public int getType() {
        return type;
    }

    public Article getArticle() {
        if (article == null) {
            article = JsonUtils.fromJson(objectInfo.toString(), Article.class);
        }
        return article;
    }

    public Post getPost() {
        if (post == null) {
            post = JsonUtils.fromJson(objectInfo.toString(), Post.class);
        }
        return post;
    }

    public void setPost(Post post) {
        // Setting a post directly also marks the entry as a post, and getPost then returns it
        // without parsing.
        type = TYPE_POST;
        this.post = post;
    }

    public UserMainPageInfo getUserMainPageInfo() {
        if (userMainPageInfo == null) {
            userMainPageInfo = JsonUtils.fromJson(objectInfo.toString(), UserMainPageInfo.class);
        }
        return userMainPageInfo;
    }
}
