package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * An answer card: the sheet's title, chapter headers and a numbered cell a question. Picking a cell
 * tells the callback the question's index among the card's questions.
 */
public class AnswerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SHEET = 10;
    public static final int TYPE_CHAPTER = 20;
    public static final int TYPE_QUESTION = 30;

    protected final ItemList itemTable;
    protected final Consumer<Integer> clickCallback;

    public AnswerCardAdapter(ItemList itemTable, Consumer<Integer> clickCallback) {
        this.itemTable = itemTable;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTable.getItem(position).type;
    }

    @Override
    public int getItemCount() {
        return itemTable.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_QUESTION) {
            OptionButton.SingleOptionButton cell = new OptionButton.SingleOptionButton(parent.getContext());
            // a cell a column, apart from its neighbours
            RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cellParams.setMargins(DisplayUtils.dp2px(6), DisplayUtils.dp2px(6), DisplayUtils.dp2px(6), DisplayUtils.dp2px(6));
            cell.setLayoutParams(cellParams);
            return new ViewHolder(cell);
        }
        TextView title = new TextView(parent.getContext());
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setPadding(DisplayUtils.dp2px(6), DisplayUtils.dp2px(12), DisplayUtils.dp2px(6), DisplayUtils.dp2px(6));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    /** Titles and headers; a question cell shows its number and picks it. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = itemTable.getItem(position);
        if (item instanceof SheetItem) {
            ((TextView) holder.itemView).setText(((SheetItem) item).name);
        } else if (item instanceof ChapterItem) {
            ((TextView) holder.itemView).setText(((ChapterItem) item).chapter.getName());
        } else {
            int index = itemTable.getItemPosition(position);
            ((ViewHolder) holder).optionButton.setText(String.valueOf(index + 1));
            holder.itemView.setOnClickListener(v -> clickCallback.accept(index));
        }
    }

    public static class Item {
        public final int type;
        /** The column of a question cell; 0 for the others. */
        public final int column;

        Item(int type, int column) {
            this.type = type;
            this.column = column;
        }
    }

    public static class SheetItem extends Item {
        public final String name;

        public SheetItem(String name, int column) {
            super(TYPE_SHEET, column);
            this.name = name;
        }
    }

    public static class ChapterItem extends Item {
        public final Chapter chapter;

        public ChapterItem(Chapter chapter, int column) {
            super(TYPE_CHAPTER, column);
            this.chapter = chapter;
        }
    }

    public static class QuestionItem extends Item {
        public final long questionId;

        public QuestionItem(long questionId, int column) {
            super(TYPE_QUESTION, column);
            this.questionId = questionId;
        }
    }

    /** The card's rows in order. */
    public static class ItemList {
        private final List<Item> items;

        public ItemList(List<Item> items) {
            this.items = new ArrayList<>(items);
        }

        public Item getItem(int position) {
            return items.get(position);
        }

        public int size() {
            return items.size();
        }

        /** The index of the question at this row among the card's questions (-1 for other rows). */
        public int getItemPosition(int position) {
            if (items.get(position).type != TYPE_QUESTION) {
                return -1;
            }
            int index = 0;
            for (int i = 0; i < position; i++) {
                if (items.get(i).type == TYPE_QUESTION) {
                    index++;
                }
            }
            return index;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final OptionButton.SingleOptionButton optionButton;

        public ViewHolder(OptionButton.SingleOptionButton optionButton) {
            super(optionButton);
            this.optionButton = optionButton;
            optionButton.setGravity(Gravity.CENTER);
        }
    }
}
