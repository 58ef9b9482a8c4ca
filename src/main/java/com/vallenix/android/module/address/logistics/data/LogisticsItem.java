package com.vallenix.android.module.address.logistics.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** An order's shipment: the express company, the tracking number and the steps so far. */
public class LogisticsItem extends BaseData {
    private String company;
    private String number;
    private List<LogisticsDetailKuaidi100.DataEntity> tracks;

    public String getCompany() {
        return company;
    }

    public String getNumber() {
        return number;
    }

    public List<LogisticsDetailKuaidi100.DataEntity> getTracks() {
        return tracks;
    }

    /** Fills what the server left out, so the shipment can be handed on and shown as it is. */
    public void fix() {
        if (company == null) {
            company = "";
        }
        if (number == null) {
            number = "";
        }
        if (tracks == null) {
            tracks = new ArrayList<>();
        }
    }
}
