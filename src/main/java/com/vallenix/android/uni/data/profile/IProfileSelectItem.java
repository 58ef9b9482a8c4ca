package com.vallenix.android.uni.data.profile;

/** An item of a profile selection list (course set, quiz): the list shows its description. */
public interface IProfileSelectItem {
    String getDesc();
}
