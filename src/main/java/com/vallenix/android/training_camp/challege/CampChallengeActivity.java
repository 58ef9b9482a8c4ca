package com.vallenix.android.training_camp.challege;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.module.training_camp.databinding.CampChallengeActivityBinding;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.CampStatusRepository;
import unnamed.ImmersiveUtils;

/**
 * A camp's challenge entry, opened from the camp home's challenge button with the camp's name: shows
 * the camp and the user's challenge tickets (the camp status's lucky count).
 */
@Route("/{tiCourse}/challenge/{productId}")
public class CampChallengeActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public int productId;
    @RequestParam
    public String campName;

    @ViewBinding
    public CampChallengeActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersiveUtils.apply(getWindow());

        binding.back.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.campName.setText(TextUtils.isEmpty(campName) ? getString(R.string.camp_challenge_title) : campName);

        new CampStatusRepository().fetchStatus(tiCourse, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApiObserver<CampHomeStatus>() {
                    @Override
                    public void onSuccess(@NonNull CampHomeStatus status) {
                        binding.luckyCount.setText(getString(R.string.camp_challenge_lucky_count,
                                Math.max(status.getLuckyCount(), 0)));
                    }
                });
    }
}
