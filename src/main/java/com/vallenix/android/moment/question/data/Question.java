package com.vallenix.android.moment.question.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.ExtendInfo;
import com.vallenix.android.moment.data.UserInfo;

/**
 * A paid question of the community: asked of a replier, whose answer others can pay to watch
 * (focus) at the focus price, in yuan.
 */
public class Question extends BaseData {
    private long id;
    private String title;
    private String content;
    private float focusPrice;
    private UserInfo replierInfo;
    private boolean isLiked;
    private int likeNum;
    private ExtendInfo extendInfo;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public float getFocusPrice() {
        return focusPrice;
    }

    public UserInfo getReplierInfo() {
        return replierInfo;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }
}
