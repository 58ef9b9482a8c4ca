package com.vallenix.android.smartpen.data;

/** The server's answer for one page of stored points: how many it holds now. */
public class PointItemRsp {
    public long pageId;
    public int count;
}
