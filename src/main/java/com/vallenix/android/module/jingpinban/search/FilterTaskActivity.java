/*
 * A routed screen that hands all setup to FilterTaskUI. It supplies the task card view holder and
 * an item decoration that pulls rows upward so each one overlaps the row above it.
 */
package com.vallenix.android.module.jingpinban.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.DisplayUtils;
import unnamed.TaskCardViewHolder;

@Route(value = "/jingpinban/search/filterTask")
public class FilterTaskActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FilterTaskUI(this,
                TaskCardViewHolder::new,
                (adapter, recyclerView) -> {
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildAdapterPosition(view);
                            // The last row and views with no adapter position (-1) get no offset.
                            if (position < 0 || position >= adapter.getItemCount() - 1) {
                                return;
                            }
                            // Date title rows are indented 15 dp; the first one gets a 15 dp top
                            // gap, and later ones move up 5 dp.
                            if (adapter.getItemViewType(position) == FilterTaskItem.TYPE_TIME_TITLE) {
                                outRect.left = DisplayUtils.dp2px(15f);
                                outRect.top = position == 0 ? DisplayUtils.dp2px(15) : -DisplayUtils.dp2px(5);
                            } else {
                                // Task cards get a negative top offset: 15 dp when first in the
                                // list or right after a date title, and 35 dp after another card,
                                // so a card at position 4 that follows a card moves up by 35 dp.
                                int nextNegativeSpace;
                                if (position == 0) {
                                    nextNegativeSpace = DisplayUtils.dp2px(15);
                                } else {
                                    nextNegativeSpace = adapter.getItemViewType(position - 1) != FilterTaskItem.TYPE_TIME_TITLE ? DisplayUtils.dp2px(35) : DisplayUtils.dp2px(15);
                                }
                                outRect.top = -nextNegativeSpace;
                            }
                        }
                    });
                });
    }
}
