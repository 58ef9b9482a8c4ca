/*
 * Routed screen that fetches benefit lectures for lectureId and shows them in a vertical list.
 * onCreate inflates the layout, wires the back button and starts the request. On success,
 * showLectures builds the list, its spacing decoration and a scroll listener that restyles the
 * title bar, back icon and status bar. A failed request closes the screen. lectureId is read in
 * onCreate, so it has to hold its value by then.
 */
package com.vallenix.android.module.jingpinban.tasks.benefit_lecture;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.BenefitLectureAdapter;
import unnamed.DisplayUtils;
import unnamed.JingpinbanApi;
import unnamed.WindowUtils;

@Route(value = {"/jingpinban/benefitLectures"})
public class BenefitLectureListActivity extends BaseActivity {

    // Sent as the only argument of getBenefitLectures in onCreate.
    @RequestParam
    public long lectureId;

    @RequestParam
    public String keCourse;

    @Override
    public void initStatusBar() {
        WindowUtils.immersiveStatusBar(getWindow());
    }

    // Called only from the success callback, so the views it looks up already exist after
    // setContentView. Each call adds one more decoration and scroll listener to the same
    // RecyclerView.
    public final void showLectures(List<BenefitLecture> lectures) {
        RecyclerView recyclerView = findViewById(R.id.xuanke_history_list);
        View titleBar = findViewById(R.id.title_bar);
        ImageView backImg = findViewById(R.id.back_img);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BenefitLectureAdapter(lectures));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // first item flush, second item spaced, later items overlap the previous one
                int pos = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition gives -1 for a view no longer in the adapter. That
                // matches no branch, so the view keeps the offset set by super.
                if (pos == 0){
                    outRect.top = 0;
                } else if (pos == 1){
                    outRect.top = DisplayUtils.dp2px(5f);
                }
                else if (pos >= 2){
                    // Worked example: rows 0, 1 and 2 get top offsets of 0, +5dp and -15dp. Row 1
                    // sits 5dp below row 0, and each row from 2 on is pulled 15dp up over the row
                    // before it.
                    outRect.top = - DisplayUtils.dp2px(15f);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // solid title bar and dark back icon once the list has left its top
                View firstChild = recyclerView.getChildAt(0);
                // A position above 0 means row 0 has scrolled off. Otherwise a negative top means
                // row 0 is partly hidden. Example: row 0 at top -1px gives true, so the bar is
                // white with the dark icon. At top 0 the bar is transparent with the white icon.
                boolean isAlpha = recyclerView.getChildAdapterPosition(firstChild) > 0
                        || firstChild.getTop() < 0;
                WindowUtils.setStatusBarLightMode(getWindow(), isAlpha);
                backImg.setImageResource(isAlpha
                        ? R.drawable.title_bar_back
                        : R.drawable.title_bar_back_white);
                titleBar.setBackgroundColor(isAlpha ? Color.WHITE : Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpb_xuanke_history_activity);
        // Back closes the screen first, then reports the click to the analytics helper.
        findViewById(R.id.back_img).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The result decides whether the screen shows anything. Success hands the list to
        // showLectures; failure runs the base handler and then closes the activity.
        JingpinbanApi.getInstance().getBenefitLectures(lectureId).subscribe(new BaseRspObserver<List<BenefitLecture>>(this) {
            @Override
            public void onFailed(int errCode, Throwable e) {
                super.onFailed(errCode, e);
                // Closing here keeps the screen from staying open with an empty list and no
                // title-bar behavior.
                BenefitLectureListActivity.this.finish();
            }

            @Override
            public void onSuccess(@NonNull List<BenefitLecture> lectures) {
                BenefitLectureListActivity.this.showLectures(lectures);
            }
        });
    }
}
