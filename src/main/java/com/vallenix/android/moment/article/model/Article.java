package com.vallenix.android.moment.article.model;

import com.vallenix.android.common.data.BaseData;

import com.vallenix.android.business.moment.bean.Audio;
import com.vallenix.android.moment.data.UserInfo;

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
    /** 1: a recruitment (招考) article, else a study one. */
    private int category;
    /** 4: an article read out by its audio. */
    private int contentType;
    private Audio audio;
    private long updateTime;
    private ExtendInfo extendInfo;
    private List<UserInfo> likedUsers;
    private RelatedObject relatedObject;
    private List<Object> relatedAds;
    /** The memberships that open the article (none: open to all). */
    private MemberArticleInfo memberArticleInfoRet;

    /** What the article was recommended with (its type names the recommend page). */
    public static class RelatedObject implements Serializable {
        private int type;

        public int getType() {
            return type;
        }
    }

    public static class MemberArticleInfo implements Serializable {
        public List<Integer> memberTypes;
    }

    public static boolean isZhaoKao(int category) {
        return category == 1;
    }

    public int getCategory() {
        return category;
    }

    public int getContentType() {
        return contentType;
    }

    public Audio getAudio() {
        return audio;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public List<UserInfo> getLikedUsers() {
        return likedUsers;
    }

    public void setLikedUsers(List<UserInfo> likedUsers) {
        this.likedUsers = likedUsers;
    }

    public RelatedObject getRelatedObject() {
        return relatedObject;
    }

    public List<Object> getRelatedAds() {
        return relatedAds;
    }

    public MemberArticleInfo getMemberArticleInfoRet() {
        return memberArticleInfoRet;
    }

    public boolean isMemberArticle() {
        return memberArticleInfoRet != null && memberArticleInfoRet.memberTypes != null
                && !memberArticleInfoRet.memberTypes.isEmpty();
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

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
