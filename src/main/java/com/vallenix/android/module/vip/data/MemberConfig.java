package com.vallenix.android.module.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A membership as the member centre shows it: its title, card colours and pictures, icons, how many
 * hold it, its benefits, and its category (2: a system class's membership, not sold on its own).
 * Parcelled whole, as the member centre hands it to each page.
 */
public class MemberConfig extends BaseData implements Parcelable {
    private int memberType;
    private int memberCat;
    private int memberSaleCenterId;
    private String title;
    private String subTitle;
    private boolean selected;
    private String icon;
    private String grayIcon;
    private String textColor;
    private String bgColor;
    private String shadowColor;
    private String bgImage;
    private int userCount;
    private List<MemberBenefit> memberBenefits;

    public int getMemberType() {
        return memberType;
    }

    public int getMemberCat() {
        return memberCat;
    }

    /** The sale centre whose products the pay page offers for this membership. */
    public int getMemberSaleCenterId() {
        return memberSaleCenterId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getIcon() {
        return icon;
    }

    public String getGrayIcon() {
        return grayIcon;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<MemberBenefit> getMemberBenefits() {
        return memberBenefits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    public static final Parcelable.Creator<MemberConfig> CREATOR = new Parcelable.Creator<MemberConfig>() {
        @Override
        public MemberConfig createFromParcel(Parcel in) {
            return (MemberConfig) in.readSerializable();
        }

        @Override
        public MemberConfig[] newArray(int size) {
            return new MemberConfig[size];
        }
    };
}
