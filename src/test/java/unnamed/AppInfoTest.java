package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.vallenix.android.uni.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app hands its product and version on to AppInfo when it starts (the About screen shows them). */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Test
    public void appStart_handsTheVersionOnToAppInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

        assertEquals(info.versionName, AppInfo.getInstance().getVersionName());
        assertEquals(BuildConfig.APP_CODE, AppInfo.getInstance().getProduct());
    }
}
