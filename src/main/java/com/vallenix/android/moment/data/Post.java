/*
 * Models one post as read from the server: author, the author relation, media, tags, counters and
 * a nested origin post. The liked and favored flags are stored as ints and exposed as booleans,
 * where only 1 counts as true. Identity is the id alone, because equals and hashCode both use it,
 * so two instances of the same post match in sets and maps. copyState lets one instance take over
 * another's counters and flags, and getUserRelation ties the relation to the author before
 * returning it.
 */
package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.ExtendInfo;
import com.vallenix.android.moment.article.model.Video;

import java.io.Serializable;
import java.util.List;

public class Post extends BaseData implements Serializable {
    public static final int SHOW_TYPE_TOP = 1;
    public static final int SHOW_TYPE_BEST = 2;
    public static final int SHOW_TYPE_HOT = 3;
    public static final int SHOW_TYPE_NORMAL = 4;

    public static final int POST_TYPE_CREATE = 1;
    public static final int POST_TYPE_FORWARD = 2;

    public static final int REPORT_TYPE_UNRELATED = 1;
    public static final int REPORT_TYPE_ILLIGEAL = 2;
    public static final int REPORT_TYPE_UNINTREST = 3;
    public static final int REPORT_TYPE_UNINTREST_TYPE = 4;
    public static final int REPORT_TYPE_UNINTREST_USER = 5;


    private long id;
    private long score;
    private int showType;
    private int communityId;
    private int postType;
    private Post originPost;
    private int commentNum;
    private int readNum;
    private int forwardNum;
    /**
     * 1 means liked. The boolean accessors read any other value as false and write back only 0 or
     * 1; favored below works the same way.
     */
    private int liked;
    private int likeNum;
    private int favored;
    private int favoriteNum;
    private String content;
    private ExtendInfo extendInfo;
    private Video video;
    private List<String> imgUrls;
    private UserInfo userInfoRet;
    private UserRelation userRelationRet;

    private long issuedTime;
    private long createdTime;

    private int[][] highlights;

    private List<PostTag> postTags;

    private String contentUrl;

    private List<PostContentFrag> contentFrags;

    /**
     * Starts true, so data that omits the field leaves it true. PostDetailActivity reuses a
     * passed-in post without refetching only while this is true.
     */
    private boolean unbroken = true;

    private PostTailInfo tailInfo;

    public boolean isUnbroken() {
        return unbroken;
    }

    public long getId() {
        return id;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getContent() {
        return content;
    }

    public List<PostContentFrag> getContentFrags() {
        return contentFrags;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public boolean getFavored() {
        return favored == 1;
    }

    public void setFavored(boolean favored) {
        this.favored = favored ? 1 : 0;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public long getIssuedTime() {
        return issuedTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public boolean getLiked() {
        return liked == 1;
    }

    public void setLiked(boolean liked) {
        this.liked = liked ? 1 : 0;
    }

    public List<PostTag> getPostTags() {
        return postTags;
    }

    public int getReadNum() {
        return readNum;
    }

    public long getScore() {
        return score;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getPostType() {
        return postType;
    }

    public int[][] getHighlights() {
        return highlights;
    }

    public Post getOriginPost() {
        return originPost;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public PostTailInfo getTailInfo() {
        return tailInfo;
    }

    public Video getVideo() {
        return video;
    }

    public UserInfo getUserInfo() {
        return userInfoRet;
    }

    public UserRelation getUserRelation() {
        // Copies the author's id into the relation so follow actions point at the author.
        // setTargetId writes only while the relation's id is still 0, so an id already present in
        // the data is kept.
        if (userInfoRet != null && userRelationRet != null) {
            userRelationRet.setTargetId(userInfoRet.getUserId());
        }
        return userRelationRet;
    }

    public void setUserRelation(UserRelation userRelationRet) {
        this.userRelationRet = userRelationRet;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id, so id 4294967297 hashes the same as id 1 but still
        // compares unequal in equals.
        return (int)id;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any Post with the same id whatever its other fields; null and non-Post objects
        // give false through instanceof.
        return obj instanceof  Post && ((Post) obj).id == this.id;
    }

    /**
     * 当前 post 从传入的 post 中复制状态信息，不是深拷贝
     */
    public void copyState(Post post) {
        // Copies exactly these six counters and flags; content, media, author and relation stay as
        // they are.
        commentNum = post.commentNum;
        favoriteNum = post.favoriteNum;
        favored = post.favored;
        liked = post.liked;
        likeNum = post.likeNum;
        forwardNum = post.forwardNum;
    }
}
