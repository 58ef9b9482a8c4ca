package com.vallenix.android.module.vip.ebook.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A member e-book (VipEBookApis): its title, author, short description, cover and the address of
 * its file; read by Gson.
 */
public class EBookItemBean extends BaseData {
    private long id;
    private String title;
    private String author;
    private String brief;
    private String cover;
    private String eBookUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getBrief() {
        return brief;
    }

    public String getCover() {
        return cover;
    }

    public String getEBookUrl() {
        return eBookUrl;
    }
}
