/*
 * Runs a two-step device check, first the camera and then the microphone, as pages of a pager that
 * the user cannot swipe. onCreate inflates the binding and sets up the pager before initViewModel,
 * because the step observer writes to binding. Each step value from the shared view model is
 * turned into header styling and a pager page by onTestStepChanged. The final step ends the
 * activity with result 100. Pressing back asks for confirmation first.
 */
package com.vallenix.android.module.video.device.test;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.video.databinding.DeviceTestActivityBinding;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.DeviceTestPagerAdapter;
import unnamed.DeviceTestViewModel;
import unnamed.ToastUtils;
import unnamed.WindowUtils;

@Route("/device/test")
public final class DeviceTestActivity extends BaseActivity {

    @RequestParam
    public final String cameraTestFailedMsg;
    @RequestParam
    public final String microphoneTestFailedMsg;
    public DeviceTestActivityBinding binding;
    public DeviceTestPagerAdapter adapter;
    public DeviceTestViewModel viewModel;

    /**
     * Both failure messages start as empty strings and are handed to the view model factory in
     * initViewModel.
     */
    public DeviceTestActivity() {
        cameraTestFailedMsg = "";
        microphoneTestFailedMsg = "";
    }

    /**
     * Step 0 shows the camera test, 1 the microphone test, 2 means both tests passed.
     */
    public static final void onTestStepChanged(DeviceTestActivity activity,
                                         Integer step) {
        // A null step, or any value other than 0, 1 or 2, leaves the screen unchanged.
        if (step != null) {
            if (step.intValue() == 0) {
                activity.showCameraStep();
            }
            else if (step.intValue() == 1) {
                activity.showMicrophoneStep();
            }
            else if (step.intValue() == 2) {
                ToastUtils.show("\u97f3\u89c6\u9891\u8bbe\u5907\u68c0\u6d4b\u6210\u529f");
                // Result 100 reports success to the caller, while the camera fragment's quit path
                // sets -100.
                activity.setResult(100);
                activity.finish();
            }
        }
    }

    public final void initViewModel() {
        // The factory carries the two failure messages into the view model, and the fragments
        // later read them back from it.
        DeviceTestViewModel.Factory factory = new DeviceTestViewModel.Factory(cameraTestFailedMsg, microphoneTestFailedMsg);
        // The activity is the owner, so the fragments fetch this same instance through their
        // activity and share its step state.
        DeviceTestViewModel viewModel = new ViewModelProvider(this, factory).get(
                DeviceTestViewModel.class);
        this.viewModel = viewModel;
        // LiveData hands its current value to a new observer, so after recreation the header and
        // page are restored to the current step.
        viewModel.getTestStep().observe(this, step -> onTestStepChanged(this, step));
    }

    public final void showCameraStep() {
        // While the camera step is active its icon shows "1", its check mark is hidden and the
        // connecting line keeps the idle colour.
        binding.cameraStepIcon.setText("1");
        binding.cameraStepIcon.setActivated(true);
        binding.microphoneStepIcon.setActivated(false);
        binding.cameraStepLabel.setTextColor(Color.parseColor("#3C7CFC"));
        binding.microphoneStepLabel.setTextColor(Color.parseColor("#8A9095"));
        binding.cameraStepCheck.setVisibility(View.GONE);
        binding.stepLine.setBackgroundColor(Color.parseColor("#DDE0E5"));
        binding.viewPager.setCurrentItem(0);
    }

    public final void showMicrophoneStep() {
        // Once the camera step is done its number is cleared, the check mark shows and both labels
        // swap colours.
        binding.cameraStepIcon.setText("");
        binding.cameraStepIcon.setActivated(true);
        binding.microphoneStepIcon.setActivated(true);
        binding.cameraStepLabel.setTextColor(Color.parseColor("#8A9095"));
        binding.microphoneStepLabel.setTextColor(Color.parseColor("#3C7CFC"));
        binding.cameraStepCheck.setVisibility(View.VISIBLE);
        binding.stepLine.setBackgroundColor(Color.parseColor("#3C7CFC"));
        binding.viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        WindowUtils.applyWindowStyle(getWindow());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u6d4b\u8bd5\u672a\u5b8c\u6210\u786e\u8ba4\u9000\u51fa\uff1f");
        builder.setNegativeButton("\u53d6\u6d88");
        builder.setPositiveButton("\u786e\u5b9a");
        // The dialog cannot be dismissed by tapping outside it, and only the positive button goes
        // on to the normal back handling.
        builder.setCancelable(false);
        builder.setDialogManager(getDialogManager());
        builder.setListener(new AlertDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                DeviceTestActivity.super.onBackPressed();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DeviceTestActivityBinding binding = DeviceTestActivityBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        WindowUtils.applyWindowStyle(getWindow());
        this.adapter = new DeviceTestPagerAdapter(this);
        // Pages change only through setCurrentItem in the step methods, so the user cannot skip a
        // test.
        this.binding.viewPager.setUserInputEnabled(false);
        this.binding.viewPager.setOffscreenPageLimit(1);
        this.binding.viewPager.setAdapter(this.adapter);
        // Runs last because the observer may fire at once and touches binding.
        initViewModel();
    }
}
