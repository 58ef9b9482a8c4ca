package com.vallenix.android.module.pay.activity.base_new;

import com.vallenix.android.common.data.BaseData;

/** A product a pay screen sells: its id and content type (what an order names), title and prices. */
public class ProductInfo extends BaseData {
    private long productId;
    private int contentType;
    private String title;
    private float price;
    private float payPrice;
    /** Whether an invitation code may be entered when buying it. */
    private boolean inviteCodeEnable;

    public long getProductId() {
        return productId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public boolean isInviteCodeEnable() {
        return inviteCodeEnable;
    }

    /** Whether the user chose this product (a product list's choice; not sent). */
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
