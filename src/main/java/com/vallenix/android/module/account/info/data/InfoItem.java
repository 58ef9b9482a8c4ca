/*
 * A selectable item in the account info lists that holds an id, a display name, a url, a selection
 * flag, a click callback and a pinyin key; the type constants tell grade, major, location and
 * interest items apart.
 */
package com.vallenix.android.module.account.info.data;

import com.vallenix.android.common.data.BaseData;

import unnamed.ClickListener;
import unnamed.PinyinUtils;

public class InfoItem extends BaseData {
    
    public static final int INFO_TYPE_GRADE = 1;
    public static final int INFO_TYPE_MAJOR = 2;
    public static final int INFO_TYPE_LOCATION = 3;
    public static final int INFO_TYPE_INTEREST = 4;

    public int id;
    public String name;
    public String url;
    public boolean selected = false;
    
    /**
     * Stays null until setLocationPinyin is called, since it has no initializer.
     */
    public String pinyin;

    public ClickListener<InfoItem, Void> clickListener;

    public void setLocationPinyin() {
        // Polyphonic city name needs a fixed spelling
        if ("重庆".equals(name)) {
            pinyin = "chongqing";
        } else {
            // Every name other than that one city goes through PinyinUtils unchanged.
            pinyin = PinyinUtils.toPinyin(name);
        }
    }
}
