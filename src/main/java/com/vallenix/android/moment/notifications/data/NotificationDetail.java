/*
 * Holds a notification's comments and a subject, read from its raw JSON (subjectInfo) and a type
 * code (subjectType). getArticle, getPost and getQuestion each parse that same raw element into
 * their own type on the first call and cache the result. None of them checks the type code first.
 */
package com.vallenix.android.moment.notifications.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.question.data.Question;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.JsonUtils;

public class NotificationDetail extends BaseData {
    private List<Comment> comments;
    private Article article;
    @SerializedName("subjectInfo")
    private JsonElement objectInfo;
    @SerializedName("subjectType")
    private int type;
    private Post post;
    private Question question;

    public List<Comment> getComments() {
        return comments;
    }

    public Article getArticle() {
        // Parses only while article is still null, so later calls return the cached object. If
        // objectInfo itself is null, calling toString on it throws.
        if (null == article) {
            article = JsonUtils.fromJson(objectInfo.toString(), Article.class);
        }
        return article;
    }

    public Post getPost() {
        if (null == post) {
            // Reads the element through getObjectInfo rather than the field, but both give the
            // same objectInfo.
            post = JsonUtils.fromJson(getObjectInfo().toString(), Post.class);
        }
        return post;
    }

    public Question getQuestion() {
        if (null == question) {
            question = JsonUtils.fromJson(objectInfo.toString(), Question.class);
        }
        return question;
    }

    public int getType() {
        return type;
    }

    private JsonElement getObjectInfo() {
        return objectInfo;
    }
}
