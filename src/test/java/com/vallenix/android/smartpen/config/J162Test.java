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

import unnamed.PenManager;
import unnamed.PenStore;

/** J162: a paired pen's settings (/smartpen/config): its name, connection, battery, ink; kept on stop. */
@RunWith(RobolectricTestRunner.class)
public class J162Test {
    private static final String MAC = "00:11:22:33:44:55";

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
