package com.vallenix.android.module.interview_qa.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** Parcels an interview Q&A data object as its JSON text, which is how the screens hand them on. */
final class JsonParcel<T> implements Parcelable.Creator<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> type;

    JsonParcel(Class<T> type) {
        this.type = type;
    }

    static void write(Object data, Parcel dest) {
        dest.writeString(GSON.toJson(data));
    }

    @Override
    public T createFromParcel(Parcel source) {
        return GSON.fromJson(source.readString(), type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        return (T[]) java.lang.reflect.Array.newInstance(type, size);
    }
}
