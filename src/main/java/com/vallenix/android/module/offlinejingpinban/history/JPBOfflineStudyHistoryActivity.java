/*
 * Shows a study-history list for one lecture, using course and lecture details taken from route
 * request parameters. All loading and binding goes to StudyHistoryPresenter. The activity only
 * supplies a view-holder factory with the task-card layout and a callback that adds item spacing
 * to the presenter's RecyclerView. The spacing is chosen from the item view types 1997 and 1998.
 */
package com.vallenix.android.module.offlinejingpinban.history;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.DisplayUtils;
import unnamed.StudyHistoryPresenter;
import unnamed.StudyHistoryViewHolder;

@Route("/offline/jingpinban/studyHistory")
public class JPBOfflineStudyHistoryActivity extends BaseActivity {

    @RequestParam
    public String tiCourse;
    @RequestParam
    public String keCourseName;
    @RequestParam
    public String lectureTitle;
    @RequestParam
    public long lectureId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter takes its arguments in the order keCourseName, lectureId, lectureTitle,
        // tiCourse, which is not the order the fields are declared in.
        new StudyHistoryPresenter(keCourseName, lectureId, lectureTitle, tiCourse,
                group -> new StudyHistoryViewHolder(group, R.layout.jpb_offline_task_card),
                (adapter, recyclerView) -> {
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                                   @NonNull RecyclerView parent,
                                                   @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildAdapterPosition(view);
                            // Positions that are not valid and the last item get no offsets. For
                            // example, with 5 items, position 4 is left unchanged.
                            if (position < 0 || position >= adapter.getItemCount() - 1) {
                                return;
                            }
                            int itemViewType = adapter.getItemViewType(position);
                            if (itemViewType == 1998) {
                                float topPadding;
                                // A type-1998 item gets a 5dp top gap when it is first or follows
                                // a type-1997 item. After another 1998 item it gets -5dp, pulling
                                // it up. Its bottom is always -15dp.
                                if (position == 0 || adapter.getItemViewType(position - 1) == 1997) {
                                    topPadding = 5;
                                } else {
                                    topPadding = -5;
                                }
                                outRect.top = DisplayUtils.dp2px(topPadding);
                                outRect.bottom = -DisplayUtils.dp2px(15);
                            } else if (itemViewType == 1997) {
                                // A type-1997 item is inset 15dp from the left and 15dp from the
                                // top.
                                outRect.left = DisplayUtils.dp2px(15);
                                outRect.top = DisplayUtils.dp2px(15);
                            }
                        }
                    });
                }).attach(this);
    }
}
