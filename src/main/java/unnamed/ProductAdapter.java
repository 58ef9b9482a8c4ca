package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.pay.contentset.ContentProductInfo;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The products of the one-to-one products sheet: each product's title and price; a tap selects it
 * alone and hands it to the callback.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Function<ContentProductInfo, Void> onSelected;
    private final List<ContentProductInfo> products = new ArrayList<>();

    public ProductAdapter(Function<ContentProductInfo, Void> onSelected) {
        this.onSelected = onSelected;
    }

    public void setProducts(List<ContentProductInfo> products) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.o2o_pay_product_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentProductInfo product = products.get(position);
        ((TextView) holder.itemView.findViewById(R.id.product_name)).setText(product.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.product_price))
                .setText(PriceFormatter.formatRange(product.getPayPrice(), product.getPayPrice()));
        holder.itemView.setSelected(product.isSelected());
        holder.itemView.setOnClickListener(v -> select(product));
    }

    private void select(ContentProductInfo product) {
        for (ContentProductInfo other : products) {
            other.setSelected(other == product);
        }
        notifyDataSetChanged();
        onSelected.apply(product);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
