package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A keypoint (a node of a course's keypoint tree) as the keypoint apis return it: how many
 * questions it has (count) and how many the user answered, the user's capacity in it (0..5),
 * its level in the tree (0 at the top), how many questions one exercise asks for (requestNum),
 * whether the count is of whole exercises (requestType 1) and the kind flags.
 */
public class Keypoint extends BaseData {

    private int id;
    private String name;
    private int count;
    private int answerCount;
    private double capacity;
    private int level;
    private int requestNum;
    private int requestType;
    private boolean optional;
    private boolean choiceOnly;
    private boolean giantOnly;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public double getCapacity() {
        return capacity;
    }

    public int getLevel() {
        return level;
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
}
