package com.vallenix.android.uni.feature.address.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One shipping address of the user, as the address list returns it and the editor sends it back.
 * It travels between screens as the "address" extra. The selection mark is the list screen's own
 * state and is neither read from nor sent to the server.
 */
public class Address implements Serializable {

    private int id;
    private Integer userId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    @SerializedName("default")
    private Boolean defaultAddress;
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefaultAddress() {
        return defaultAddress != null && defaultAddress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Province, city, county and street run together. A level the region has not (the editor
     * stores the parent's name again in that case) or that is empty is left out.
     */
    public String getFullyAddress() {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String part : new String[]{province, city, county, address}) {
            if (part == null || part.isEmpty() || part.equals(last)) {
                continue;
            }
            sb.append(part);
            last = part;
        }
        return sb.toString();
    }
}
