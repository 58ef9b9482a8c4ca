package com.vallenix.android.module.jingpinban.reservation.subjects;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.reservation.data.ReservationDetail;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/** All the themes that a reservation of premium-class subjects offers. */
@Route("/jingpinban/reservation/all/{userReservationId}")
public class AllSubjectActivity extends BaseActivity {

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
        ((TextView) findViewById(R.id.title)).setText("全部科目");
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        JPBKeApi.getInstance().getReservation(userReservationId).subscribe(new RspObserver<ReservationDetail>(this) {
            @Override
            public void onSuccess(ReservationDetail detail) {
                ((TextView) findViewById(R.id.description)).setText(detail.getTitle());
                list.setAdapter(new ThemeListAdapter(detail.getAllThemes()));
            }
        });
    }
}
