package com.vallenix.android.im.migrate.group.profile;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.GroupStore;
import unnamed.Router;

/** A group's settings (its route) show its name, and a member quits the group from them. */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void memberQuitsTheGroup() {
        logIn(server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/im/group/g3002/profile"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        GroupProfileActivity profile = Robolectric.buildActivity(GroupProfileActivity.class, intent).setup().get();
        TextView quit = profile.findViewById(R.id.quit_group_btn);
        waitFor(server, () -> texts(profile.nameView).contains("行测刷题交流群"));
        assertEquals(View.VISIBLE, quit.getVisibility());
        assertEquals(profile.getString(R.string.chat_setting_quit), quit.getText().toString());

        quit.performClick();
        waitFor(server, () -> profile.getSupportFragmentManager().findFragmentByTag("QuitGroupDialog") != null);
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("QuitGroupDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(server, profile::isFinishing);
        assertTrue(server.received().stream().anyMatch(r -> "/imsdk/groups/quit".equals(r.get("path"))));
        assertFalse(GroupStore.getInstance().isJoined("g3002"));
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
