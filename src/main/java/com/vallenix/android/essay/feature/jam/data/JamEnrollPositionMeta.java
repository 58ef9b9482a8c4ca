/*
 * Models one node of a position tree, where a node may hold children of the same type and a flag
 * for more entries. Each value has two fields under different names. Getters prefer one field and
 * fall back to the other, and setters write both, so either spelling reads the same. It is
 * Parcelable and recurses through the children list.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.StringUtils;

public class JamEnrollPositionMeta extends BaseData implements Parcelable {
    public long positionId;
    public long id;
    public String positionIdStr;
    public String idStr;
    public String positionName;
    public String name;
    public boolean hashMore;
    public List<JamEnrollPositionMeta> children;

    public long getPositionId() {
        // A positionId of zero counts as unset, so id is returned. For example, positionId 0 with
        // id 42 gives 42, while positionId 7 gives 7 whatever id holds.
        return positionId == 0 ? id : positionId;
    }

    public void setPositionId(long positionId) {
        this.id = positionId;
        this.positionId = positionId;
    }

    public String getPositionIdStr() {
        // When StringUtils.isEmpty reports positionIdStr as empty, idStr is returned instead, and
        // idStr may itself be null.
        return !StringUtils.isEmpty(positionIdStr) ? positionIdStr : idStr;
    }

    public void setPositionIdStr(String positionIdStr) {
        this.idStr = positionIdStr;
        this.positionIdStr = positionIdStr;
    }

    public String getPositionName() {
        return !StringUtils.isEmpty(positionName) ? positionName : name;
    }

    public void setPositionName(String positionName) {
        this.name = positionName;
        this.positionName = positionName;
    }

    public boolean isHasMore() {
        return hashMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hashMore = hasMore;
    }

    public List<JamEnrollPositionMeta> getChildren() {
        return children;
    }

    public void setChildren(
            List<JamEnrollPositionMeta> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.positionId);
        dest.writeLong(this.id);
        dest.writeString(this.positionIdStr);
        dest.writeString(this.idStr);
        dest.writeString(this.positionName);
        dest.writeString(this.name);
        // The boolean travels as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hashMore ? (byte) 1 : (byte) 0);
        // Children use the CREATOR-based typed list format that the constructor reads back, so
        // every nested level goes through writeToParcel and the Parcel constructor in turn.
        dest.writeTypedList(this.children);
    }

    public JamEnrollPositionMeta() {
    }

    public JamEnrollPositionMeta(Parcel in) {
        this.positionId = in.readLong();
        this.id = in.readLong();
        this.positionIdStr = in.readString();
        this.idStr = in.readString();
        this.positionName = in.readString();
        this.name = in.readString();
        this.hashMore = in.readByte() != 0;
        this.children = in.createTypedArrayList(JamEnrollPositionMeta.CREATOR);
    }

    public static final Parcelable.Creator<JamEnrollPositionMeta> CREATOR = new Parcelable.Creator<JamEnrollPositionMeta>() {
        @Override
        public JamEnrollPositionMeta createFromParcel(Parcel source) {
            return new JamEnrollPositionMeta(source);
        }

        @Override
        public JamEnrollPositionMeta[] newArray(int size) {
            return new JamEnrollPositionMeta[size];
        }
    };
}
