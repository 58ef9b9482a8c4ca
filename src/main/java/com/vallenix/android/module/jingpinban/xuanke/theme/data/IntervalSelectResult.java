/*
 * Carries one interval choice: the reservation theme id paired with the LectureInterval picked for
 * it. The constructor sets both, and they are read back through plain getters or the public
 * fields.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme.data;

import com.vallenix.android.common.data.BaseData;

public class IntervalSelectResult extends BaseData {
    public long reservationThemeId;
    public LectureInterval selectedInterval;


    public IntervalSelectResult(long reservationThemeId, LectureInterval selectedInterval) {
        this.reservationThemeId = reservationThemeId;
        this.selectedInterval = selectedInterval;
    }

    public long getReservationThemeId() {
        return reservationThemeId;
    }

    public LectureInterval getSelectedInterval() {
        return selectedInterval;
    }
}
