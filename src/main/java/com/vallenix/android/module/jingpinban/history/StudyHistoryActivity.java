/*
 * Study history screen for one lecture, reached by the "/jingpinban/studyHistory" route. onCreate
 * hands the four request parameters, a StudyHistoryViewHolder factory and a callback to a
 * StudyHistoryPresenter, then attaches the presenter to this activity. The callback receives the
 * presenter's adapter and RecyclerView and adds an item decoration that reads view types from that
 * adapter. The decoration gives task cards negative top offsets so they overlap the item above,
 * and insets and spaces the date titles.
 */
package com.vallenix.android.module.jingpinban.history;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.BiAction;
import unnamed.StudyHistoryViewHolder;
import unnamed.StudyHistoryPresenter;
import unnamed.DisplayUtils;

/**
 * 学习记录页
 */
@Route("/jingpinban/studyHistory")
public class StudyHistoryActivity extends BaseActivity {

    /**
     * Route request parameter, read only once in onCreate to build the presenter.
     */
    @RequestParam
    public long lectureId;
    @RequestParam
    public String lectureTitle;
    @RequestParam
    public String tiCourse;
    @RequestParam
    public String keCourseName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are passed in the order course name, lecture id, lecture title, tiCourse.
        new StudyHistoryPresenter(
                keCourseName,
                lectureId,
                lectureTitle,
                tiCourse,
                StudyHistoryViewHolder::new,
                (BiAction<RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerView>)
                        (itemAdapter, recyclerView) ->
                                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(@NonNull Rect outRect,
                                                               @NonNull View view,
                                                               @NonNull RecyclerView parent,
                                                               @NonNull RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        // A view being removed has no adapter position and gets
                                        // -1, which is skipped below. The last item is skipped
                                        // too, e.g. with 5 items, index 4 gets no offset.
                                        int index = parent.getChildAdapterPosition(view);
                                        if (index < 0 || index >= (itemAdapter.getItemCount() - 1)) {
                                            return;
                                        }
                                        int itemType = itemAdapter.getItemViewType(index);
                                        // A card that is first or directly under a date title
                                        // moves up 15dp. A card following another card moves up
                                        // 45dp, tightening the spacing within one date group.
                                        if (itemType == StudyHistoryItem.TYPE_TASK_CARD) {
                                            //  日期组分隔高度
                                            float top = index == 0 ||
                                                    itemAdapter.getItemViewType(index - 1) ==
                                                            StudyHistoryItem.TYPE_TIME_TITLE ? -15f : -45f;
                                            outRect.top = DisplayUtils.dp2px(top);
                                        }
                                        else if (itemType == StudyHistoryItem.TYPE_TIME_TITLE) {
                                            // Titles are inset 15dp from the left. The first title
                                            // gets 15dp of top space, and later ones are pulled up
                                            // 10dp toward the previous card.
                                            outRect.left = DisplayUtils.dp2px(15);
                                            outRect.top = (index == 0 ? DisplayUtils.dp2px(15) : -DisplayUtils.dp2px(10));
                                        }
                                    }
                                }))
                .attach(this);
    }
}
