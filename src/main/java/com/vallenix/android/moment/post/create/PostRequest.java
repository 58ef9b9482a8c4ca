/*
 * Builds the body of a post-creation request through setters; articleId is the only field with a
 * getter, and Gson's SerializedName writes campCommunityId under the key subCommunityId. Content
 * text and content fragments share the contentFrags field, so whichever of setContent and
 * setContentFrags is called last decides which fragments are sent.
 */
package com.vallenix.android.moment.post.create;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.post.data.PostContentFrag;
import com.vallenix.android.moment.post.data.PostTailInfo;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PostRequest extends BaseData {
    /**
     * Content type codes meant for setContentType, which accepts any int and does not check it
     * against these values.
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_VIDEO = 3;
    public static final int CONTENT_TYPE_AUDIO = 4;
    private int communityId;
    @SerializedName("subCommunityId")
    private long campCommunityId;
    private String content;
    private List<Long> picIds;
    private List<Integer> tagIds;
    private PostTailInfo tailInfo;
    private List<PostContentFrag> contentFrags;
    private int contentType;
    private long vodId;
    private long articleId;

    private long questionId;
    private int inputChannel;
    private String extraInfo;


    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setVodId(long vodId) {
        this.vodId = vodId;
    }

    public void setCampCommunityId(long campCommunityId) {
        this.campCommunityId = campCommunityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    /**
     * Stores the raw text and also replaces contentFrags with one type-1 fragment that displays
     * the same text, so any earlier setContentFrags input is discarded; the singleton list cannot
     * be modified afterwards.
     */
    public void setContent(String content) {
        this.content = content;
        PostContentFrag contentFrag = new PostContentFrag();
        contentFrag.setDisplay(content);
        contentFrag.setType(1);
        contentFrags = Collections.singletonList(contentFrag);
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
     * Each call creates a fresh PostTailInfo, so a tail set earlier is replaced rather than
     * updated.
     */
    public void setPostTailInfo(String name, String url) {
        tailInfo = new PostTailInfo();
        tailInfo.setText(name);
        tailInfo.setUrl(url);
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setInputChannel(int inputChannel) {
        this.inputChannel = inputChannel;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
