package com.vallenix.android.gwy.mkds.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonUtils;

/** A position report passed as a Parcelable (the report fragments' arguments) keeps its fields. */
@RunWith(RobolectricTestRunner.class)
public class JamPositionReportTest {

    @Test
    public void parcelRoundTrip_keepsPositionId() {
        JamPositionReport report = JsonUtils.fromJson("{\"userId\":5,\"positionId\":123456,\"rank\":3,\"total\":40}",
                JamPositionReport.class);
        Parcel parcel = Parcel.obtain();
        report.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        JamPositionReport copy = JamPositionReport.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(123456L, copy.getPositionId());
        assertEquals(3, copy.getRank());
        assertEquals(40, copy.getTotal());
    }
}
