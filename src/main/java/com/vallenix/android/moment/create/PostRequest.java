/*
 * Request body for publishing a post. The create screens fill it through setters and hand it to
 * PostPublisher. Content can be set as plain text, which becomes a single text fragment, or as a
 * prepared fragment list, and whichever setter runs last decides contentFrags.
 */
package com.vallenix.android.moment.create;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.data.PostContentFrag;
import com.vallenix.android.moment.data.PostTailInfo;

import java.util.Collections;
import java.util.List;

public class PostRequest extends BaseData {
    private int communityId;
    private String content;
    private List<PostContentFrag> contentFrags;
    private List<Long> picIds;
    private List<Integer> tagIds;
    private PostTailInfo tailInfo;
    private int inputChannel;
    /** The article the post shares; none: 0. */
    private long articleId;

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    /**
     * Keeps the raw string and also replaces contentFrags with a one-element list holding it as a
     * type-1 fragment. Collections.singletonList is immutable, so nothing may be added to that
     * list later.
     */
    public void setContent(String content) {
        this.content = content;
        PostContentFrag contentFrag = new PostContentFrag();
        contentFrag.setDisplay(content);
        contentFrag.setType(1);
        this.contentFrags = Collections.singletonList(contentFrag);
    }

    public void setContentFrags(List<PostContentFrag> contentFrags) {
        this.contentFrags = contentFrags;
    }

    public void setPicIds(List<Long> picIds) {
        this.picIds = picIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * Builds a new tail on each call, replacing any earlier one.
     */
    public void setPostTailInfo(String text, String url) {
        this.tailInfo = new PostTailInfo();
        this.tailInfo.setText(text);
        this.tailInfo.setUrl(url);
    }

    public void setInputChannel(int inputChannel) {
        this.inputChannel = inputChannel;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
