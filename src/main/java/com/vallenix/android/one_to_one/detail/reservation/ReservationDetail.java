package com.vallenix.android.one_to_one.detail.reservation;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.one_to_one.home.ReservationSummary;

import java.util.List;

/** A one-to-one reservation's detail: the reservation and the modules (tabs) its page shows. */
public class ReservationDetail extends BaseData {
    private ReservationSummary reservation;
    private List<ModuleModel> modules;

    public ReservationSummary getReservation() {
        return reservation;
    }

    public List<ModuleModel> getModules() {
        return modules;
    }
}
