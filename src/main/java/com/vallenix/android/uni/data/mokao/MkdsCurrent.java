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
