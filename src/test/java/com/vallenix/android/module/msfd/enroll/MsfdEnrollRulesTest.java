package com.vallenix.android.module.msfd.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The enrolment's refusals (course "sydw" of interview.json: remarks offered, no free enrolment and
 * no remark left): a remark enrolment without remarks leads to buying remarks, a plain one shows the
 * server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class MsfdEnrollRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MsfdEnrollTest.server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, MsfdEnrollTest.server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        MsfdEnrollTest.stopServer();
    }

    @Test
    public void remarkEnrolment_withoutRemarksLeft_offersToBuyRemarks() {
        MsfdEnrollActivity activity = MsfdEnrollTest.open("sydw");
        MsfdEnrollTest.enrolFirstSession(activity);
        MsfdEnrollTest.click(ShadowDialog.getLatestDialog(), "点评报名（剩余0次）");
        MsfdEnrollTest.waitFor(() -> MsfdEnrollTest.findText(ShadowDialog.getLatestDialog(), "购买点评") != null);
        assertNotNull(MsfdEnrollTest.findText(ShadowDialog.getLatestDialog(), "报名失败"));
    }

    @Test
    public void plainEnrolment_withoutFreeEnrolmentsLeft_showsTheServersReason() {
        MsfdEnrollActivity activity = MsfdEnrollTest.open("sydw");
        MsfdEnrollTest.enrolFirstSession(activity);
        MsfdEnrollTest.click(ShadowDialog.getLatestDialog(), "直接报名");
        MsfdEnrollTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("免费报名次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals("报名参加", ((EnrollInterviewItemView) activity.dailyInterviewContainer.getChildAt(0)).actionView.getText().toString());
    }
}
