package com.vallenix.android.im.vacation;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.RoundCornerButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A teacher's vacation in IM (/im/vacation/setting): the current vacation from the IM server
 * (IMApis.getCurrentVacation) with a button that cancels it, or, with none, the start and end days
 * to choose (tapping a time opens a date picker; from today for one day by default) and a button
 * that sets the vacation. The server's instruction is shown below.
 */
@Route("/im/vacation/setting")
public class VacationSettingActivity extends BaseActivity {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BindView
    TitleBar titleBar;
    @BindView
    TextView statusTitle;
    @BindView
    ImageView startTimeArrow;
    @BindView
    ImageView endTimeArrow;
    @BindView
    TextView status;
    @BindView
    TextView startTime;
    @BindView
    TextView endTime;
    @BindView
    RoundCornerButton actionBtn;
    @BindView
    TextView vacationTip;

    /** The current vacation, null when there is none. */
    TeacherVacation current;
    long chosenStart;
    long chosenEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.im_vacation_setting_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(getString(R.string.im_vacation_title));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        chosenStart = today.getTimeInMillis();
        chosenEnd = chosenStart + DAY;
        startTime.setOnClickListener(v -> pickDay(true));
        endTime.setOnClickListener(v -> pickDay(false));
        actionBtn.setOnClickListener(v -> onAction());
        call(IMApis.getInstance().getVacationTip(), tip -> vacationTip.setText(tip));
        load();
    }

    private void load() {
        call(IMApis.getInstance().getCurrentVacation(), vacation -> {
            current = vacation;
            render();
        });
    }

    private void render() {
        boolean on = current != null;
        statusTitle.setText(R.string.im_vacation_status_title);
        status.setText(!on ? getString(R.string.im_vacation_none)
                : current.getStartTime() <= System.currentTimeMillis() ? getString(R.string.im_vacation_on)
                : getString(R.string.im_vacation_booked));
        startTime.setText(day(on ? current.getStartTime() : chosenStart));
        endTime.setText(day(on ? current.getEndTime() : chosenEnd));
        startTime.setEnabled(!on);
        endTime.setEnabled(!on);
        startTimeArrow.setVisibility(on ? View.GONE : View.VISIBLE);
        endTimeArrow.setVisibility(on ? View.GONE : View.VISIBLE);
        actionBtn.setText(on ? R.string.im_vacation_cancel : R.string.im_vacation_set);
    }

    private void onAction() {
        Observable<BaseRsp<Boolean>> request = current != null
                ? IMApis.getInstance().cancelVacation(current.getId())
                : IMApis.getInstance().createVacation(chosenStart, chosenEnd);
        call(request, done -> load());
    }

    /** A day picker for the start or the end; an end before the start moves to a day after it. */
    private void pickDay(boolean start) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start ? chosenStart : chosenEnd);
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(0);
            picked.set(year, month, dayOfMonth, 0, 0, 0);
            if (start) {
                chosenStart = picked.getTimeInMillis();
            } else {
                chosenEnd = picked.getTimeInMillis();
            }
            if (chosenEnd <= chosenStart) {
                chosenEnd = chosenStart + DAY;
            }
            render();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    private <T> void call(Observable<BaseRsp<T>> request, java.util.function.Consumer<T> onData) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<T>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<T> rsp) {
                        onData.accept(rsp.getData());
                    }
                });
    }
}
