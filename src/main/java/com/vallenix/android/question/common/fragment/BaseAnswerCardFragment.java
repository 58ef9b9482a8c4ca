/*
 * Builds an answer-card grid inside a RecyclerView that a subclass supplies. A title row and
 * chapter header rows span the full width, and question cells each take one column.
 * setupAnswerCard waits until the list has a measured width, then asks GridSpec for a column count
 * and gets the adapter from createAdapter with that count. It then installs a span lookup and an
 * item decoration, both of which branch on the adapter's view types. AnswerCardItems flattens a
 * mixed list of Chapter objects and questions into typed entries, and AnswerCardAdapter puts the
 * title ahead of them at position 0, while back presses play a pop-out animation from
 * onActivityCreated until onDestroy.
 */
package com.vallenix.android.question.common.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.question.common.R;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.GridSpec;
import unnamed.OnItemClickCallback;
import unnamed.PopOutAnimator;

public abstract class BaseAnswerCardFragment extends FbFragment {
    /**
     * Kept so a later setupGrid call can remove the decoration it added before, rather than
     * stacking a second set of offsets.
     */
    protected RecyclerView.ItemDecoration itemDecoration;
    /**
     * Held so onDestroy can unregister the same listener instance that onActivityCreated
     * registered.
     */
    protected FbActivity.BackPressedListener backListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backListener = () -> {
            return popOutAnimation();
        };
        fbActivity.registerOnBackPressedCallback(backListener);
    }

    /**
     * Starts the pop-out animation for this fragment and returns true every time, which the back
     * listener passes on to the activity.
     */
    private boolean popOutAnimation() {
        PopOutAnimator.popOut(BaseAnswerCardFragment.this, R.anim.pop_out_up_down);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fbActivity.unregisterOnBackPressedCallback(backListener);
    }

    /**
     * Posting queues setupGrid behind the view's pending layout pass, so getMeasuredWidth is read
     * after measurement rather than while it may still be 0.
     */
    protected void setupAnswerCard() {
        final RecyclerView recyclerView = getRecyclerView();
        recyclerView.post(() -> {
            setupGrid(recyclerView);
        });
    }

    private void setupGrid(final RecyclerView recyclerView) {
        final int margin = DisplayUtils.dp2px(15.0F);
        final int listWidth = recyclerView.getMeasuredWidth();
        final GridSpec layout = new GridSpec(listWidth,
                getResources().getDimensionPixelOffset(R.dimen.answer_card_item_width),
                DisplayUtils.dp2px(20.0F), margin, margin);
        // A width too narrow for one column gives spanCount 0, and setup then stops with no
        // adapter or layout manager attached.
        if (layout.spanCount == 0) {
            return;
        }

        final AnswerCardAdapter adapter = createAdapter(layout.spanCount);
        recyclerView.setAdapter(adapter);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), layout.spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int dataType = adapter.getItemViewType(position);
                // item type 1代表title（横跨一行）, item type 20代表Chapter标题（横跨一行）
                if (1 == dataType || 20 == dataType) {
                    return manager.getSpanCount();
                }
                // Every other type, including question cells of type 30, occupies a single column.
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int viewPosition = parent.getChildAdapterPosition(view);
                int dataType = adapter.getItemViewType(viewPosition);
                if (1 == dataType) {
                    // item type 1代表title（横跨一行）, item left相关的偏移不考虑（也不做处理）
                    outRect.top = 0;
                } else if (20 == dataType) {
                    // item type 20代表Chapter标题（横跨一行）
                    int chapterIndex = viewPosition - 1;
                    // chapterIndex is viewPosition minus 1 because the title holds position 0. A
                    // chapter right under the title (position 1) gets 20dp above it, and any later
                    // chapter gets 40dp to set it apart from the previous chapter's cells.
                    if (0 == chapterIndex) {
                        outRect.top = DisplayUtils.dp2px(20.0F);
                    } else {
                        outRect.top = DisplayUtils.dp2px(40.0F);
                    }
                    outRect.left = DisplayUtils.dp2px(15.0F);
                } else {
                    // Question cells get 20dp above each one, and the last adapter item also gets
                    // 20dp below so the grid does not end flush with the list bottom.
                    outRect.top = DisplayUtils.dp2px(20.0F);
                    // 如果是最后一个元素
                    if (viewPosition == adapter.getItemCount() - 1) {
                        outRect.bottom = DisplayUtils.dp2px(20.0F);
                    }
                    // The item's number is its index within its chapter modulo qSize. It is handed
                    // to GridSpec together with the rect so the cell's offsets follow that index.
                    layout.applyOffsets(outRect, adapter.getNumber(viewPosition));
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Subclasses return the list to fill, and it must already exist when setupAnswerCard is
     * called.
     */
    protected abstract RecyclerView getRecyclerView();
    /**
     * Called from setupGrid with the column count GridSpec computed, once per setup.
     */
    protected abstract AnswerCardAdapter createAdapter(int maxColumn);

    /**
     * One flattened entry holds a type (20 for a chapter header, 30 for a question), the source
     * object, and a number. For questions the number is the position within the current chapter
     * modulo qSize; for chapters it is 0.
     */
    public static class AnswerCardItem {
        public int type;
        public Object data;
        public int number;

        public AnswerCardItem(int type, Object data, int number) {
            this.type = type;
            this.data = data;
            this.number = number;
        }
    }

    public static class AnswerCardItems {
        List<AnswerCardItem> items = new ArrayList<AnswerCardItem>();

        /**
         * qSize must be non-zero, since populate takes a modulo by it for every question.
         */
        public AnswerCardItems(List<Object> questions, int qSize) {
            populate(questions, qSize);
        }

        public AnswerCardItem getItem(int position) {
            return items.get(position);
        }

        /**
         * Counts entries from 0 through position inclusive, skipping chapter headers, which gives
         * a 1-based question number. For [Chapter, Q, Q, Chapter, Q], position 4 gives 3 and
         * position 2 gives 2; position indexes items, not the adapter.
         */
        public int getQuestionNumber(int position) {
            int count = 0;
            for (int i = 0; i <= position; ++ i) {
                AnswerCardItem item = items.get(i);
                if (item.type == 20) {
                    continue;
                }
                count ++;
            }
            return count;
        }

        public int getCount() {
            return items.size();
        }

        /**
         * index restarts at 0 after every Chapter, so numbering is per chapter. With qSize 4 the
         * questions after one chapter get 0,1,2,3,0,1 and so on, and the next chapter starts again
         * at 0.
         */
        private void populate(List<Object> questions, int qSize) {
            int index = 0;
            for (int i = 0; i < questions.size(); ++ i) {
                Object item = questions.get(i);
                if (item instanceof Chapter) {
                    items.add(new AnswerCardItem(20, item, 0));
                    index = 0;
                } else {
                    items.add(new AnswerCardItem(30, questions.get(i), index++ % qSize));
                }
            }
        }
    }

    /**
     * Chapter header row; the inflated layout root must itself be a TextView, because bindChapter
     * casts itemView to one.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        public ChapterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    question_answer_card_chapter_view, parent, false));
        }

        public void bindChapter(Chapter item) {
            ((TextView) this.itemView).setText(item.getName());
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    question_answer_card_sheet_title_view, parent, false));
        }

        public void bindTitle(String title) {
            TextView titleView = this.itemView.findViewById(R.id.answer_card_sheet_title);
            titleView.setText(title);
        }
    }

    /**
     * Question cell holder; the option button and unsure icon are looked up once here and kept for
     * binding.
     */
    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        OptionButton.SingleOptionButton optionButton;
        ImageView unsureIcon;

        public OptionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    question_answer_card_item_view, parent, false));
            optionButton = this.itemView.findViewById(R.id.answer_card_item_option);
            unsureIcon = this.itemView.findViewById(R.id.answer_card_item_unsure);
        }

        public OptionButton.SingleOptionButton getOptionButton() {
            return optionButton;
        }

        /**
         * The listener goes on the whole cell, not only on the option button.
         */
        public void setClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Adapter positions are offset by one from AnswerCardItems: position 0 is the title row, and
     * position p shows entry p minus 1.
     */
    public static abstract class AnswerCardAdapter<T> extends RecyclerView.Adapter {
        protected OnItemClickCallback<Integer> statusProvider;
        protected String title;
        protected AnswerCardItems items;

        public AnswerCardAdapter(List<Object> questions, String title, int qSize, OnItemClickCallback<Integer> provider) {
            this.title = title;
            this.statusProvider = provider;
            items = new AnswerCardItems(questions, qSize);
        }

        @Override
        public int getItemCount() {
            // One extra row for the title at position 0.
            return items.getCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            return items.getItem(position - 1).type;
        }

        /**
         * Returns the entry's within-chapter number, or 0 for the title at position 0 and for any
         * negative position.
         */
        public int getNumber(int position) {
            if (position < 1) {
                return 0;
            }
            return items.getItem(position - 1).number;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 1:
                    holder = new TitleViewHolder(parent);
                    break;
                case 20:
                    holder = new ChapterViewHolder(parent);
                    break;
                case 30:
                    holder = new OptionViewHolder(parent);
                    break;
                // Any other view type gets an empty plain View, so an unexpected type produces a
                // blank cell instead of failing.
                default:
                    holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    };
                    break;
            }
            return holder;
        }
    }
}
