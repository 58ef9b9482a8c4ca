package com.vallenix.android.moment.article.model;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;
import java.util.List;

/** An article of the community feed: its title, summary, pictures, and the viewer's like and favourite. */
public class Article extends BaseData implements Serializable {
    private long id;
    private String title;
    private String preface;
    private String contentURL;
    private List<String> imgURLs;
    private int likeNum;
    private int commentNum;
    private boolean like;
    private boolean favor;
    /** Where the article stands in its list (lists page by the last score they hold). */
    private long score;
    /** The column the article comes from. */
    private Column sourceInfo;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreface() {
        return preface;
    }

    public String getContentURL() {
        return contentURL;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getScore() {
        return score;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean getLiked() {
        return like;
    }

    public void setLiked(boolean liked) {
        this.like = liked;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public boolean getFavored() {
        return favor;
    }

    public void setFavored(boolean favored) {
        this.favor = favored;
    }

    public Column getSourceInfo() {
        return sourceInfo;
    }
}
