package com.vallenix.android.servant.data.paper;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A label that groups papers (a year, a region), with its paper count and difficulty.
 */
public class Label extends BaseData implements Parcelable {

    private int id;
    private String name;
    private LabelMeta labelMeta;
    /** The labels under this one (none for a label that lists papers). */
    private ArrayList<Label> childrenLabels;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LabelMeta getLabelMeta() {
        return labelMeta;
    }

    public List<Label> getChildrenLabels() {
        return childrenLabels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(labelMeta == null ? 0 : 1);
        if (labelMeta != null) {
            out.writeInt(labelMeta.getId());
            out.writeInt(labelMeta.getPaperCount());
            out.writeDouble(labelMeta.getDifficulty());
        }
        out.writeTypedList(childrenLabels);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            Label label = new Label();
            label.id = in.readInt();
            label.name = in.readString();
            if (in.readInt() == 1) {
                label.labelMeta = new LabelMeta();
                label.labelMeta.setId(in.readInt());
                label.labelMeta.setPaperCount(in.readInt());
                label.labelMeta.setDifficulty(in.readDouble());
            }
            label.childrenLabels = in.createTypedArrayList(CREATOR);
            return label;
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
