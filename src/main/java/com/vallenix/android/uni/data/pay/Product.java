package com.vallenix.android.uni.data.pay;

import com.vallenix.android.common.data.BaseData;

/** A product on sale: its id, its price and how many weeks it runs. */
public class Product extends BaseData {
    private int id;
    private double price;
    private int duration;
    /** The product's picture (the older generation's product grid shows it). */
    private String imgUrl;

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
