package com.vallenix.android.moment.article.model;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/** The column (source) an article comes from, and whether the user follows it, with its followers. */
public class Column extends BaseData implements Serializable {
    private int id;
    private String name;
    private boolean interest;
    private int interestNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isInterest() {
        return interest;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public int getInterestNum() {
        return interestNum;
    }

    public void setInterestNum(int interestNum) {
        this.interestNum = interestNum;
    }
}
