/*
 * Shows the history of past selections for one lecture: it requests the list for lectureId, then
 * fills a RecyclerView through XuankeSummaryAdapter. The title bar starts transparent over the top
 * of the list, with white status icons and a white back arrow. A scroll listener swaps to a white
 * bar with dark icons once the top of the list has moved up. A failed request closes the screen
 * instead of leaving it empty.
 */
package com.vallenix.android.module.jingpinban.xuanke.history;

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
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.LectureApi;
import unnamed.WindowUtils;
import unnamed.XuankeSummaryAdapter;

@Route({"/jingpinban/lessonArrangement/history/{lectureId}"})
public class XuankeHistoryActivity extends BaseActivity {

    // Named like the {lectureId} placeholder in the route, and passed unchanged to the history
    // request.
    @PathVariable
    public long lectureId;

    // Immersive window with a transparent status bar and white icons, matching the unscrolled
    // state that the scroll listener in setupList restores.
    @Override
    public void initStatusBar() {
        WindowUtils.setImmersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.useWhiteStatusIcons(getWindow());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.jpb_xuanke_history_activity);
        findViewById(R.id.back_img).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // setupList runs only from onSuccess, so the list, its decoration and its scroll listener
        // exist only after data arrives.
        LectureApi.getInstance().getXuankeHistory(lectureId).subscribe(new BaseRspObserver<List<XuankeSummary>>(this) {
            @Override
            public void onFailed(int i, Throwable th) {
                super.onFailed(i, th);
                finish();
            }

            @Override
            public void onSuccess(List<XuankeSummary> list) {
                setupList(list);
            }
        });
    }

    public final void setupList(List<XuankeSummary> summaries) {
        RecyclerView list = findViewById(R.id.xuanke_history_list);

        View titleBar = findViewById(R.id.title_bar);
        ImageView backImage = findViewById(R.id.back_img);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new XuankeSummaryAdapter(summaries));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Spacing by adapter position: the first item sits flush, the second gets a 5dp
                // gap, and every later item gets -15dp so it overlaps the one before. A position
                // of -1, a view not bound to the adapter, matches no branch and keeps whatever
                // super set.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.top = 0;
                } else if (pos == 1) {
                    outRect.top = DisplayUtils.dp2px(5.0F);
                } else if (pos >= 2) {
                    outRect.top = -DisplayUtils.dp2px(15.0F);
                }
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                View firstChild = recyclerView.getChildAt(0);
                // Counts as the top state only while the first visible child is adapter position 0
                // (or -1) and its top edge has not gone above the list; a top of -1px already
                // switches to the white bar.
                if (recyclerView.getChildAdapterPosition(firstChild) <= 0 && firstChild.getTop() >= 0) {
                    WindowUtils.useWhiteStatusIcons(getWindow());
                    backImage.setImageResource(R.drawable.title_bar_back_white);
                    titleBar.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    WindowUtils.useDarkStatusIcons(getWindow());
                    backImage.setImageResource(R.drawable.title_bar_back);
                    titleBar.setBackgroundColor(Color.WHITE);
                }
            }
        });
    }
}
