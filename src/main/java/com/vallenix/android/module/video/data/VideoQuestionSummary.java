/*
 * Holds answer statistics for one quiz question: the question id plus an AnswerSummary that counts
 * participants and holds one AnswerItem per option. All three classes are Parcelable. The outer
 * writer nests AnswerSummary with writeParcelable, and AnswerSummary writes its items as a typed
 * list, so at each level the read order mirrors the write order. An AnswerSummary can also be
 * built step by step with addAnswerItem.
 */
package com.vallenix.android.module.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionSummary extends BaseData implements Parcelable {

    // 题目id
    public long questionId;
    // 答题统计
    public AnswerSummary answerSummary;

    public VideoQuestionSummary(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        // writeParcelable records the class name ahead of the data, which is why the reader passes
        // AnswerSummary's class loader. A null summary is written and read back as null.
        dest.writeParcelable(answerSummary, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoQuestionSummary(Parcel parcel){
        questionId = parcel.readLong();
        answerSummary = parcel.readParcelable(AnswerSummary.class.getClassLoader());
    }

    public static final Creator<VideoQuestionSummary> CREATOR = new Creator<VideoQuestionSummary>() {
        @Override
        public VideoQuestionSummary createFromParcel(Parcel in) {
            return new VideoQuestionSummary(in);
        }

        @Override
        public VideoQuestionSummary[] newArray(int size) {
            return new VideoQuestionSummary[size];
        }
    };

    public static class AnswerSummary extends BaseData implements Parcelable{
        public int attendStudents;
        public int scorekeepers;
        /**
         * Starts empty so that addAnswerItem works on a new instance; the Parcel constructor
         * replaces it with the list that createTypedArrayList builds.
         */
        public List<AnswerItem> optionStats = new ArrayList<>();

        public AnswerSummary(){
        }

        public AnswerSummary(Parcel parcel){
            attendStudents = parcel.readInt();
            scorekeepers = parcel.readInt();
            // Uses the same CREATOR-based typed form that writeTypedList produced, and returns
            // null if a null list was written.
            optionStats = parcel.createTypedArrayList(AnswerItem.CREATOR);
        }

        /**
         * Appends without checking for duplicates, so two items for the same option both stay in
         * the list.
         */
        public void addAnswerItem(AnswerItem item) {
            optionStats.add(item);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(attendStudents);
            dest.writeInt(scorekeepers);
            dest.writeTypedList(optionStats);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AnswerSummary> CREATOR = new Creator<AnswerSummary>() {
            @Override
            public AnswerSummary createFromParcel(Parcel in) {
                return new AnswerSummary(in);
            }

            @Override
            public AnswerSummary[] newArray(int size) {
                return new AnswerSummary[size];
            }
        };
    }

    public static class AnswerItem extends BaseData implements Parcelable {
        // 选项数字
        public int num;
        // 选择数量
        public int option;

        public AnswerItem(){
        }

        /**
         * The second argument is stored in option, so AnswerItem(1, 5) gives num 1 and option 5.
         */
        public AnswerItem(int num, int number){
            this.num = num;
            this.option = number;
        }

        /**
         * Reads num and then option, the order that writeToParcel uses.
         */
        public AnswerItem(Parcel parcel){
            num = parcel.readInt();
            option = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(num);
            dest.writeInt(option);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AnswerItem> CREATOR = new Creator<AnswerItem>() {
            @Override
            public AnswerItem createFromParcel(Parcel in) {
                return new AnswerItem(in);
            }

            @Override
            public AnswerItem[] newArray(int size) {
                return new AnswerItem[size];
            }
        };
    }
}
