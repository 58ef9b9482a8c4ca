package com.vallenix.android.uni.data.mokao;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock-exam contest now open: its subject and the jams (one per course) the user may enroll in,
 * take and submit. The contest and each jam travel in intents as Parcelables.
 */
public class MkdsCurrent extends BaseData implements Parcelable {
    private List<JamsEntity> jams = new ArrayList<>();

    public MkdsCurrent() {
    }

    protected MkdsCurrent(Parcel in) {
        jams = in.createTypedArrayList(JamsEntity.CREATOR);
    }

    public List<JamsEntity> getJams() {
        return jams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(jams);
    }

    public static final Creator<MkdsCurrent> CREATOR = new Creator<MkdsCurrent>() {
        @Override
        public MkdsCurrent createFromParcel(Parcel in) {
            return new MkdsCurrent(in);
        }

        @Override
        public MkdsCurrent[] newArray(int size) {
            return new MkdsCurrent[size];
        }
    };

    public static class JamsEntity extends BaseData implements Parcelable {
        private int id;
        private String subject;
        private long startTime;
        private long endTime;
        private boolean jamEnrolled;
        private boolean jamCreated;
        private boolean jamSubmitted;
        private int courseId;
        private String coursePrefix;
        private String mobileDesc;

        /**
         * Phases of getExamStatus, in time order: enrolment, the countdown of the last ten minutes
         * before the start, the exam (entry open for the first half hour, then running without
         * entry) and its end.
         */
        public static final int STATUS_ENROLL = 1;
        public static final int STATUS_COUNT_DOWN = 3;
        public static final int STATUS_START = 5;
        public static final int STATUS_NOT_ENTER = 7;
        public static final int STATUS_FINISH = 9;
        private static final long COUNT_DOWN_TIME = 10 * 60 * 1000;
        private static final long LATE_TIME = 30 * 60 * 1000;

        public JamsEntity() {
        }

        protected JamsEntity(Parcel in) {
            id = in.readInt();
            subject = in.readString();
            startTime = in.readLong();
            endTime = in.readLong();
            jamEnrolled = in.readByte() != 0;
            jamCreated = in.readByte() != 0;
            jamSubmitted = in.readByte() != 0;
            courseId = in.readInt();
            coursePrefix = in.readString();
            mobileDesc = in.readString();
        }

        /** The phase at the given server time (milliseconds). */
        public int getExamStatus(long serverTime) {
            if (serverTime < startTime) {
                return serverTime > startTime - COUNT_DOWN_TIME ? STATUS_COUNT_DOWN : STATUS_ENROLL;
            }
            if (serverTime > endTime) {
                return STATUS_FINISH;
            }
            return serverTime > startTime + LATE_TIME ? STATUS_NOT_ENTER : STATUS_START;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCoursePrefix() {
            return coursePrefix;
        }

        public String getMobileDesc() {
            return mobileDesc;
        }

        public int getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean getJamEnrolled() {
            return jamEnrolled;
        }

        public boolean getJamSubmitted() {
            return jamSubmitted;
        }

        public void setJamEnrolled(boolean jamEnrolled) {
            this.jamEnrolled = jamEnrolled;
        }

        public void setJamCreated(boolean jamCreated) {
            this.jamCreated = jamCreated;
        }

        public void setJamSubmitted(boolean jamSubmitted) {
            this.jamSubmitted = jamSubmitted;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(subject);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeByte((byte) (jamEnrolled ? 1 : 0));
            dest.writeByte((byte) (jamCreated ? 1 : 0));
            dest.writeByte((byte) (jamSubmitted ? 1 : 0));
            dest.writeInt(courseId);
            dest.writeString(coursePrefix);
            dest.writeString(mobileDesc);
        }

        public static final Creator<JamsEntity> CREATOR = new Creator<JamsEntity>() {
            @Override
            public JamsEntity createFromParcel(Parcel in) {
                return new JamsEntity(in);
            }

            @Override
            public JamsEntity[] newArray(int size) {
                return new JamsEntity[size];
            }
        };
    }
}
