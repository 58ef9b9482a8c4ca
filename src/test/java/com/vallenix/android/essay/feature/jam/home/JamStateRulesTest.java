package com.vallenix.android.essay.feature.jam.home;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.JamsData;
import com.vallenix.android.gwy.mkds.data.RunningStatus;

import org.junit.Test;

import unnamed.JamAdapter;

/** The jams' running times: which states take the server's countdown, and how a jam's state reads. */
public class JamStateRulesTest {

    @Test
    public void runningTimes_setTheNextChangeOnlyForJamsBeforeOrInTheExam() {
        Gson gson = new Gson();
        JamsData data = gson.fromJson("{\"recommendMetaVOList\":[{\"jamId\":1,\"status\":2013}],"
                + "\"metaVOList\":[{\"jamId\":2,\"status\":20},{\"jamId\":3,\"status\":22},{\"jamId\":4,\"status\":11}]}",
                JamsData.class);
        RunningStatus status = gson.fromJson("{\"running\":[{\"id\":1,\"deltaTime\":90000},{\"id\":2,\"deltaTime\":5000},"
                + "{\"id\":3,\"deltaTime\":5000},{\"id\":4,\"deltaTime\":0}]}", RunningStatus.class);
        long before = System.currentTimeMillis();

        ShenlunJamHomeViewModel.applyRunningStatus(data, status);

        JamEnrollMeta notStarted = data.recommendJams.get(0);
        // 2013 is status 13 (the server's 2000 offset): it counts down to the start.
        assertEquals(13, notStarted.getStatus());
        long left = notStarted.getNextTime() - before;
        assertEquals(true, left >= 90000 && left < 91000);
        assertEquals(true, data.jams.get(0).getNextTime() > 0);
        assertEquals(0, data.jams.get(1).getNextTime());
        assertEquals(0, data.jams.get(2).getNextTime());

        assertEquals("距开考 00:01:30", JamAdapter.stateText(notStarted, notStarted.getNextTime() - 90000));
        notStarted.setNextTime(0);
        assertEquals("即将开考", JamAdapter.stateText(notStarted, before));
    }
}
