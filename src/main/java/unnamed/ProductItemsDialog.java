package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.buy.data.ProductSet;

import java.util.List;
import java.util.function.Consumer;

/** Every product of a set, when the buy sheet shows only a few: a tap picks one and closes the list. */
public class ProductItemsDialog extends BaseDialog {

    public interface OnItemSelectedListener {
        void onItemSelected(ProductSet.ProductItem productItem);
    }

    private final OnItemSelectedListener onItemSelectedListener;
    private final ProductSet productSet;

    public ProductItemsDialog(Activity activity, DialogManager dialogManager, OnItemSelectedListener listener,
                              ProductSet productSet) {
        super(activity, dialogManager, null);
        this.onItemSelectedListener = listener;
        this.productSet = productSet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<ProductSet.ProductItem> items = productSet.getContents();
        list.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                holder.bind(items.get(position), item -> {
                    dismiss();
                    onItemSelectedListener.onItemSelected(item);
                });
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }
        });
        setContentView(list);
    }

    /** One product cell: its title and price, marked when it is the chosen one. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
            TextView text = (TextView) itemView;
            text.setGravity(Gravity.CENTER);
            int pad = DisplayUtils.dp2px(8);
            text.setPadding(pad, pad, pad, pad);
        }

        public void bind(ProductSet.ProductItem item, Consumer<ProductSet.ProductItem> clickListener) {
            TextView text = (TextView) itemView;
            text.setText(item.getTitle() + "\n" + PriceFormatter.format(item.getPrice()) + "元");
            text.setSelected(item.selected);
            text.setBackgroundColor(item.selected ? Color.parseColor("#FFE8E0") : Color.parseColor("#F4F4F4"));
            text.setTextColor(item.selected ? Color.parseColor("#E04A1F") : Color.DKGRAY);
            itemView.setOnClickListener(v -> clickListener.accept(item));
        }
    }
}
