package com.vallenix.android.ke.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.fragment.LectureDetailFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.LectureNavigator;
import unnamed.Router;
import unnamed.TimeFormatter;

/**
 * A lecture as it is sold (/{kePrefix}/lecture/detail/{lectureId}): its title, time and price
 * above the {@link LectureDetailFragment} (description, episodes, teachers); the bottom button buys
 * it (/{kePrefix}/lecture/pay/{lectureId}) or, once paid, opens its episodes.
 */
@Route("/{kePrefix}/lecture/detail/{lectureId}")
public class LectureDetailActivity extends BaseActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;
    @RequestParam("fb_source")
    public String fbSource;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_lecture_detail_activity;
    }

    /** Where the user came from, for the statistics. */
    public String getFbSource() {
        return fbSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_lecture_detail_title);
        KeApis.get().getLectureDetail(kePrefix, lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<LectureSPUDetail.LectureForSale>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<LectureSPUDetail.LectureForSale> rsp) {
                        render(rsp.getData());
                    }
                });
    }

    private void render(LectureSPUDetail.LectureForSale lecture) {
        ((TextView) findViewById(R.id.lecture_title)).setText(lecture.getTitle());
        ((TextView) findViewById(R.id.lecture_time)).setText(String.format("%s - %s",
                TimeFormatter.formatDate(lecture.getStartTime()), TimeFormatter.formatDate(lecture.getEndTime())));
        ((TextView) findViewById(R.id.lecture_price)).setText(String.format(Locale.US, "¥%.2f", lecture.getPayPrice()));
        TextView buy = findViewById(R.id.lecture_buy);
        buy.setText(lecture.isPaid() ? R.string.ke_lecture_detail_enter : R.string.ke_lecture_detail_buy);
        buy.setOnClickListener(v -> {
            if (lecture.isPaid()) {
                LectureNavigator.openLecture(this, kePrefix, lecture);
            } else {
                Router.getInstance().open(this, String.format(Locale.US, "/%s/lecture/pay/%d", kePrefix, lectureId));
            }
        });
        Bundle args = new Bundle();
        args.putString("keCourseSetPrefix", kePrefix);
        args.putParcelable("lecture", lecture);
        LectureDetailFragment detail = new LectureDetailFragment();
        detail.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.lecture_detail_container, detail).commitAllowingStateLoss();
    }
}
