package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A keypoint of a question list (wrong, favourite, noted questions): its name, how many of the
 * user's questions it holds and their ids, its sub-keypoints, and, while questions are picked for
 * an export, how far it is selected ({@link #SELECT_NONE}, {@link #SELECT_PART}, {@link #SELECT_ALL}).
 */
public class QKeypoint extends BaseData {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int id;
    private String name;
    private int count;
    private int[] questionIds;
    private QKeypoint[] children;
    private boolean hidden;
    private int selectStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int[] getQuestionIds() {
        return questionIds == null ? new int[0] : questionIds;
    }

    public QKeypoint[] getChildren() {
        return children;
    }

    public void setChildren(QKeypoint[] children) {
        this.children = children;
    }

    /** A keypoint the list keeps but does not show. */
    public boolean isHidden() {
        return hidden;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * How many questions of the sub-keypoints are selected: all of a fully selected child, and
     * what is selected below a partly selected one.
     */
    public int getChildrenSelectSum() {
        int sum = 0;
        if (children != null) {
            for (QKeypoint child : children) {
                if (child.selectStatus == SELECT_ALL) {
                    sum += child.count;
                } else if (child.selectStatus == SELECT_PART) {
                    sum += child.getChildrenSelectSum();
                }
            }
        }
        return sum;
    }
}
