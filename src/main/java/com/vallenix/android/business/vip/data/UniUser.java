package com.vallenix.android.business.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/** What the essay ("shenlun") question bank keeps of a user: how many corrections are left. */
public class UniUser extends BaseData implements Parcelable {

    private int singleCorrectCount;
    private int pdpgCorrectCount;
    private int paperCorrectCount;

    public UniUser() {
    }

    protected UniUser(Parcel in) {
        singleCorrectCount = in.readInt();
        pdpgCorrectCount = in.readInt();
        paperCorrectCount = in.readInt();
    }

    /** Single-question corrections left. */
    public int getSingleCorrectCount() {
        return singleCorrectCount;
    }

    public int getPdpgCorrectCount() {
        return pdpgCorrectCount;
    }

    /** Whole-paper corrections left. */
    public int getPaperCorrectCount() {
        return paperCorrectCount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(singleCorrectCount);
        out.writeInt(pdpgCorrectCount);
        out.writeInt(paperCorrectCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UniUser> CREATOR = new Parcelable.Creator<UniUser>() {
        @Override
        public UniUser createFromParcel(Parcel in) {
            return new UniUser(in);
        }

        @Override
        public UniUser[] newArray(int size) {
            return new UniUser[size];
        }
    };
}
