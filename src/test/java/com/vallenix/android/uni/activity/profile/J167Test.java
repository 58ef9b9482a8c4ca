package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfo;

/**
 * J167: the about screen (opened from the settings, whose screen needs the home's profile part)
 * shows the app's name and version.
 */
@RunWith(RobolectricTestRunner.class)
public class J167Test {

    @Test
    public void aboutScreen_showsTheVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView version = about.findViewById(R.id.text_version);
        String expected = about.getString(R.string.app_name)
                + about.getString(R.string.about_version, AppInfo.getInstance().getVersionName());
        assertEquals(expected, version.getText().toString());
        assertTrue(AppInfo.getInstance().getVersionName().length() > 0);
        assertEquals(about.getString(R.string.about_privacy_link),
                ((TextView) about.findViewById(R.id.link_privacy)).getText().toString());
        assertEquals(about.getString(R.string.about_content_phone_number),
                ((TextView) about.findViewById(R.id.text_phone_number)).getText().toString());
    }
}
