package com.vallenix.android.smartpen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.smartpen.manager.Pen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;
import unnamed.PenManager;
import unnamed.PenStore;

/** Pairing a pen (/smartpen/pair, from the pen book list); a paired pen's settings (/smartpen/config): its name, connection, battery, ink; kept on stop. */
@RunWith(RobolectricTestRunner.class)
public class PenConfigTest {
    private static final String MAC = "00:11:22:33:44:55";

    /** The pen book list's pair tap: the scan lists the pens found; tapping one connects and binds it. */
    @Test
    public void pairTap_listsThePensFound_andBindsTheChosenOne() throws Exception {
        String found = "00:11:22:33:44:66";
        ApiServer server = ApiServer.start(0, java.nio.file.Paths.get("stubs/server/data.json"));
        System.setProperty(unnamed.ApiHost.PROPERTY, server.baseUrl());
        try {
            com.vallenix.android.essay.support.EssayTestSupport.logIn(server, "13800000001", "secret123");
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            PenManager.instance = null;  // this app's pen manager, which binds the pen service afresh
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new android.content.ComponentName(app, com.bbb.bpen.service.BluetoothLEService.class),
                    Robolectric.setupService(com.bbb.bpen.service.BluetoothLEService.class).onBind(null));
            // a pen nearby, as the platform's Bluetooth scan sees it
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            android.bluetooth.BluetoothDevice pen = adapter.getRemoteDevice(found);
            shadowOf(pen).setName("Pen 66");
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new android.bluetooth.le.ScanResult(pen, null, -50, 0));

            com.vallenix.android.smartpen.booklist.BookListActivity list = Robolectric.buildActivity(
                    com.vallenix.android.smartpen.booklist.BookListActivity.class, new Intent()).setup().get();
            list.findViewById(com.vallenix.android.servant.R.id.device_action).performClick();
            Intent pairIntent = shadowOf(list).getNextStartedActivity();
            com.vallenix.android.smartpen.pair.PairActivity pair = Robolectric.buildActivity(
                    com.vallenix.android.smartpen.pair.PairActivity.class, pairIntent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.ListView pens = pair.findViewById(com.vallenix.android.servant.R.id.pair_pen_list);
            assertEquals(1, pens.getAdapter().getCount());
            assertEquals("Pen 66  " + found, pens.getAdapter().getItem(0));

            pens.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(found, PenStore.getBoundPen().macAddress);
            assertTrue(pair.isFinishing());
        } finally {
            PenManager.getInstance().delegate.didDisconnect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(found), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            PenStore.getInstance().deletePen(found);
            System.clearProperty(unnamed.ApiHost.PROPERTY);
            server.stop();
        }
    }

    @Test
    public void showsThePen_followsItsConnection_andKeepsTheChosenInk() {
        Pen pen = new Pen();
        pen.macAddress = MAC;
        pen.alias = "My pen";
        PenStore.getInstance().savePen(pen);

        ActivityController<PenConfigActivity> controller = Robolectric.buildActivity(PenConfigActivity.class,
                new Intent().putExtra("macAddress", MAC)).setup();
        PenConfigActivity page = controller.get();
        assertEquals("My pen", page.aliasView.getText().toString());
        assertEquals(MAC, page.macAddressView.getText().toString());
        assertEquals(3, page.thicknessGroupView.getChildCount());
        assertFalse(page.twinkView.isEnabled());

        // The pen SDK reports the pen connected, then its battery.
        PenManager.getInstance().delegate.didConnect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), 0, 2);
        PenManager.getInstance().delegate.notifyBattery(85);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.twinkView.isEnabled());
        assertEquals("85%", page.batteryView.getText().toString());

        page.thicknessGroupView.getChildAt(2).performClick();
        page.colorGroupView.getChildAt(1).performClick();
        controller.pause().stop();
        Pen saved = PenStore.getInstance().getPen(MAC);
        assertEquals(Pen.PenThickness.THICK, saved.penThickness);
        assertEquals(Pen.PenColor.RED, saved.penColor);
        assertTrue(((PenThicknessItemView) page.thicknessGroupView.getChildAt(2)).isOptionSelected());
        assertFalse(((PenThicknessItemView) page.thicknessGroupView.getChildAt(1)).isOptionSelected());

        // Unbinding forgets the pen.
        page.unbindPen();
        assertNull(PenStore.getInstance().getPen(MAC));
    }
}
