/*
 * Seat-selection data for an offline class, with an opening window, the chosen seat and a
 * formatter for the seat label.
 */
package com.vallenix.android.module.offlinejingpinban.services;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;

import java.util.Locale;

public class SchoolSeat extends BaseData {

    public long offlineClassId;

    public boolean supportSelectSeat;
    public long openTime;
    public long closeTime;
    public Seat selectedSeat;

    /**
     * Requires selectedSeat to be non-null. With no seat grid it returns the seat number plus "号",
     * or an empty string. Otherwise it formats actualX and actualY: seatNumber "12", actualX 3 and
     * actualY 7 give "12号  3排7座", because %2d pads the 3 to two characters.
     */
    public String getSeatStr() {
        if (selectedSeat.seat == null) {
            return TextUtils.isEmpty(selectedSeat.seatNumber) ? "" : selectedSeat.seatNumber + "号";
        }
        MiniSeat seat = selectedSeat.seat;
        return TextUtils.isEmpty(selectedSeat.seatNumber) ?
                String.format(Locale.getDefault(), "%2d排%d座", seat.actualX, seat.actualY) :
                String.format(Locale.getDefault(), "%s号 %2d排%d座", selectedSeat.seatNumber, seat.actualX, seat.actualY);

    }

    public static class Seat extends BaseData {
        public MiniSeat seat;
        public String seatNumber;
    }

    public static class MiniSeat extends BaseData {
        public int actualX;
        public int actualY;
    }


}
