package com.vallenix.android.image.crop;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/** A cropped picture: its file, the source image's bounds and the crop inside them (source pixels). */
public class CropData implements Parcelable {
    public String path;
    public Rect srcRect;
    public Rect dstRect;

    public CropData(String path, Rect srcRect, Rect dstRect) {
        this.path = path;
        this.srcRect = srcRect;
        this.dstRect = dstRect;
    }

    protected CropData(Parcel in) {
        path = in.readString();
        srcRect = in.readParcelable(Rect.class.getClassLoader());
        dstRect = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(srcRect, flags);
        dest.writeParcelable(dstRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropData> CREATOR = new Creator<CropData>() {
        @Override
        public CropData createFromParcel(Parcel in) {
            return new CropData(in);
        }

        @Override
        public CropData[] newArray(int size) {
            return new CropData[size];
        }
    };
}
