package com.vallenix.android.business.question.data;

import com.vallenix.android.uni.data.BaseKeypoint;

/**
 * A keypoint (a node of a course's keypoint tree) as the keypoint apis return it: how many
 * questions it has (count) and how many the user answered, the user's capacity in it (0..5),
 * its level in the tree (0 at the top), how many questions one exercise asks for (requestNum),
 * whether the count is of whole exercises (requestType 1) and the kind flags. The older screens
 * also read its place in the tree (parentId, children), its description, the user's progress per
 * capacity level (the "rainbow bar": one count a level) and whether it is an added (additional)
 * or recommended (smart) keypoint. Its id, name, description and capacity are held by
 * BaseCskItem: it is the keypoint level of the flat category/subject/keypoint tree too.
 */
public class Keypoint extends BaseKeypoint<Keypoint> {

    private int count;
    private int answerCount;
    private int level;
    private int requestNum;
    private int requestType;
    private boolean optional;
    private boolean choiceOnly;
    private boolean giantOnly;
    private int parentId;
    private Keypoint[] children;
    private int[] progresses;
    private boolean additional;
    private boolean smart;

    public int getCount() {
        return count;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRequestNum() {
        return requestNum;
    }

    /** 1: the answer count counts exercises ("answered/total" is shown), else questions. */
    public int getRequestType() {
        return requestType;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isChoiceOnly() {
        return choiceOnly;
    }

    public boolean isGiantOnly() {
        return giantOnly;
    }

    /** 0 for a keypoint at the top of the tree. */
    public int getParentId() {
        return parentId;
    }

    /** The keypoints under this one; null for a leaf or when the tree was listed flat. */
    public Keypoint[] getChildren() {
        return children;
    }

    public void setChildren(Keypoint[] children) {
        this.children = children;
    }

    /** How many questions the user has at each capacity level; null when not reported. */
    public int[] getProgresses() {
        return progresses;
    }

    public boolean isAdditional() {
        return additional;
    }

    public boolean isSmart() {
        return smart;
    }

    public void setSmart(boolean smart) {
        this.smart = smart;
    }
}
