/*
 * Carries the result of one question: its id plus an AnswerSummary with the number of students who
 * answered, the number who scored, and one AnswerItem per option holding how many chose it. Each
 * nested class writes its own fields and reads them back in the same order. The summary writes the
 * id and then the nested summary, which writes its two counts and then a typed list of items.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionSummary extends BaseData implements Parcelable {

    // 答题ID
    public long questionId;

    public AnswerSummary answerSummary;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        // A null answerSummary goes through writeParcelable as a null marker, and readParcelable
        // then returns null.
        dest.writeParcelable(answerSummary, flags);
    }

    public VideoQuestionSummary() {
    }

    protected VideoQuestionSummary(Parcel in) {
        questionId = in.readLong();
        answerSummary = in.readParcelable(AnswerSummary.class.getClassLoader());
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

    /**
     * optionStats starts empty and grows in call order through addAnswerItem.
     */
    public static class AnswerSummary extends BaseData implements Parcelable {
        // 答题学生数
        public int attendStudents;

        // 得分人数
        public int scorekeepers;

        // 答题统计
        public List<AnswerItem> optionStats = new ArrayList<AnswerItem>();

        public AnswerSummary() {
        }

        /**
         * createTypedArrayList rebuilds each item in list order through AnswerItem.CREATOR.
         */
        protected AnswerSummary(Parcel in) {
            attendStudents = in.readInt();
            scorekeepers = in.readInt();
            optionStats = in.createTypedArrayList(AnswerItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(attendStudents);
            dest.writeInt(scorekeepers);
            dest.writeTypedList(optionStats);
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

        public void addAnswerItem(AnswerItem answerItem) {
            optionStats.add(answerItem);
        }
    }

    public static class AnswerItem extends BaseData implements Parcelable {

        // 选项
        public int option;

        // 选择人数
        public int num;

        public AnswerItem() {
        }

        /**
         * The count comes first and the option second, the same order the Parcel form uses.
         * Swapping the arguments silently swaps the two values. Example: new AnswerItem(12, 2)
         * means 12 people picked option 2.
         */
        public AnswerItem(int num, int option) {
            this.num = num;
            this.option = option;
        }

        protected AnswerItem(Parcel in) {
            num = in.readInt();
            option = in.readInt();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(num);
            dest.writeInt(option);
        }
    }
}
