/*
 * Bottom-style dialog that shows an order's total discount and a list of discount items taken from
 * the DiscountDesc given to the constructor. onCreate inflates the layout, sets tap handling and
 * fills the total and the RecyclerView; DiscountAdapter binds each item's description and fee.
 * Tapping the root or the close button dismisses the dialog, while taps on the content background
 * do not.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.pay.R;
import com.vallenix.android.module.pay.orderlist.UserOrder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

public class DiscountDetailDialog extends BaseDialog {

    public final Context context;
    public DiscountAdapter adapter;
    public UserOrder.DiscountDesc discountDesc;


    public DiscountDetailDialog(@NonNull Context context,
                                DialogManager dialogManager,
                                BaseDialog.Listener listener,
                                UserOrder.DiscountDesc discountDesc) {
        super(context, dialogManager, listener);
        this.context = context;
        this.discountDesc = discountDesc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pay_order_discount_detail_dialog, null);
        setContentView(contentView);

        // The root covers the whole dialog, so a tap outside the content area dismisses it.
        contentView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View contentBg = contentView.findViewById(R.id.dialog_content_bg);
        // Making the content background clickable consumes taps inside the content, so they do not
        // reach the root's dismiss listener.
        contentBg.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View closeBtn = contentView.findViewById(R.id.close);
        closeBtn.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView totalFeeTv = contentView.findViewById(R.id.total_fee);
        // Two decimals in the default locale: 12.5 shows as "12.50", or "12,50" where the locale
        // uses a decimal comma.
        totalFeeTv.setText(String.format(Locale.getDefault(), "%.2f", discountDesc.getTotalDiscountFee()));

        RecyclerView discountDetailRv = contentView.findViewById(R.id.order_discount_detail_list);
        discountDetailRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps a reference to the list it is given.
        adapter = new DiscountAdapter(discountDesc.getDiscountItems());
        discountDetailRv.setAdapter(adapter);

    }

    public static class DiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<UserOrder.DiscountItem> discountItems;

        public DiscountAdapter(List<UserOrder.DiscountItem> discountItems) {
            this.discountItems = discountItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View discountItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_order_discount_item, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used; child views are
            // looked up by id on every bind.
            return new RecyclerView.ViewHolder(discountItemView){};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UserOrder.DiscountItem item = discountItems.get(position);

            TextView giftNameTv = holder.itemView.findViewById(R.id.free_gift_name);
            giftNameTv.setText(item.getDiscountDesc());

            TextView giftPriceTv = holder.itemView.findViewById(R.id.free_gift_numbers);
            giftPriceTv.setText(String.format(Locale.getDefault(), "%.2f", item.getDiscountFee()));
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports 0 items, so onBindViewHolder never reads from it.
            return CollectionUtils.isEmpty(discountItems) ? 0 : discountItems.size();
        }
    }
}
