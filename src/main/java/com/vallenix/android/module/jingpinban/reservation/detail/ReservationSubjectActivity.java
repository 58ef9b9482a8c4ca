package com.vallenix.android.module.jingpinban.reservation.detail;

import android.os.Bundle;
import android.view.View;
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

import unnamed.Router;

/**
 * A reservation of premium-class subjects: the themes reserved, the title opening all the themes
 * offered (/jingpinban/reservation/all/{id}); confirming it sends the reservation and opens its
 * result (/jingpinban/reservation/result/{id}). A confirmed reservation opens its result at once.
 */
@Route("/jingpinban/reservation/detail/{userReservationId}")
public class ReservationSubjectActivity extends BaseActivity {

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
                if (detail.isConfirmed()) {
                    openResult();
                    return;
                }
                show(detail, list);
            }
        });
    }

    private void show(ReservationDetail detail, RecyclerView list) {
        TextView title = findViewById(R.id.title);
        title.setText(detail.getTitle());
        ((TextView) findViewById(R.id.description)).setText(detail.getDesc());
        findViewById(R.id.description).setOnClickListener(v -> Router.getInstance().open(this,
                "/jingpinban/reservation/all/" + userReservationId));
        list.setAdapter(new ThemeListAdapter(detail.getThemes()));
        TextView submit = findViewById(R.id.submit);
        submit.setText("确认预约");
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(v -> confirm(submit));
    }

    private void confirm(View submit) {
        submit.setEnabled(false);
        JPBKeApi.getInstance().confirmReservation(userReservationId).subscribe(new RspObserver<ReservationDetail>(this) {
            @Override
            public void onSuccess(ReservationDetail detail) {
                openResult();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                submit.setEnabled(true);
            }
        });
    }

    private void openResult() {
        Router.getInstance().open(this, "/jingpinban/reservation/result/" + userReservationId);
        finish();
    }
}
