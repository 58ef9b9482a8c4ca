package com.vallenix.android.module.jingpinban.reservation.result;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.reservation.data.ReservationDetail;
import com.vallenix.android.module.jingpinban.reservation.subjects.ThemeListAdapter;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/** The result of a reservation of premium-class subjects: whether it is confirmed, and its themes. */
@Route("/jingpinban/reservation/result/{userReservationId}")
public class ReservationResultActivity extends BaseActivity {

    @PathVariable
    public long userReservationId;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_reservation_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        JPBKeApi.getInstance().getReservation(userReservationId).subscribe(new RspObserver<ReservationDetail>(this) {
            @Override
            public void onSuccess(ReservationDetail detail) {
                ((TextView) findViewById(R.id.title)).setText(detail.getTitle());
                ((TextView) findViewById(R.id.description)).setText(detail.isConfirmed() ? "预约成功" : "预约未完成");
                list.setAdapter(new ThemeListAdapter(detail.getThemes()));
            }
        });
    }
}
