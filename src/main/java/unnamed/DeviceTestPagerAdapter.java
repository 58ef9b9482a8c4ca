package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.vallenix.android.module.video.device.test.DeviceTestCameraFragment;
import com.vallenix.android.module.video.device.test.DeviceTestMicrophoneFragment;

/** The two pages of the device test: the camera test, then the microphone test. */
public class DeviceTestPagerAdapter extends FragmentStateAdapter {

    public DeviceTestPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new DeviceTestCameraFragment() : new DeviceTestMicrophoneFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
