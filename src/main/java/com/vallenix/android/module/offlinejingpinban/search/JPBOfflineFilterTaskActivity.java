/*
 * Opens the offline filter-task screen by handing FilterTaskUI this activity, an ItemViewCreator
 * factory and a setup callback. The callback receives the adapter and RecyclerView and installs
 * one item decoration, which spaces rows by the adapter's view types and paints a white band
 * behind the list.
 */
package com.vallenix.android.module.offlinejingpinban.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.search.FilterTaskUI;
import com.vallenix.android.router.annotation.Route;

import unnamed.DisplayUtils;
import unnamed.ItemViewCreator;

@Route("/offline/jingpinban/search/filterTask")
public class JPBOfflineFilterTaskActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FilterTaskUI(this, ItemViewCreator::new, (adapter, recyclerView) -> {
            // The decoration keeps its Paint and RectF as fields, so onDraw, which runs on every
            // frame, allocates nothing.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                public final RectF rect = new RectF();

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // The last item, and any position at or past it or below zero, keeps zero
                    // offsets.
                    if (position < 0 || position >= adapter.getItemCount() - 1) {
                        return;
                    }
                    // items of view type 1997 are indented; the others are pulled up toward the previous row
                    if (adapter.getItemViewType(position) == 1997) {
                        outRect.left = DisplayUtils.dp2px(15f);
                        outRect.top = position == 0 ? DisplayUtils.dp2px(15f) : DisplayUtils.dp2px(5f);
                    } else {
                        // Example: a type-1997 row at position 3 gets 15dp left and 5dp top. The
                        // next row, of another type, gets 5dp top because the row before it is
                        // 1997. A third non-1997 row after that gets -5dp and overlaps the one
                        // above. Each non-1997 row also takes -15dp at the bottom.
                        outRect.top = position == 0
                                ? DisplayUtils.dp2px(5f)
                                : adapter.getItemViewType(position - 1) == 1997
                                ? DisplayUtils.dp2px(5f) : DisplayUtils.dp2px(-5f);
                        outRect.bottom = -DisplayUtils.dp2px(15f);
                    }
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    paint.setColor(Color.WHITE);
                    // The rectangle reaches 500dp above the list top and 21dp below its bottom.
                    // ItemDecoration.onDraw runs before the children are drawn, so the rows paint
                    // over it.
                    rect.set(parent.getLeft(), parent.getTop() - DisplayUtils.dp2px(500f), parent.getRight(), parent.getBottom() + DisplayUtils.dp2px(21f));
                    c.drawRect(rect, paint);
                }
            });
        });

    }
}
