package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.wallet.coupon.adapter.ExchangeCouponHolder;
import com.vallenix.android.module.wallet.coupon.data.ExchangeCoupon;
import com.vallenix.android.module.wallet.coupon.data.UserCoupon;
import com.vallenix.android.uni.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's coupon cards: mode 1 lists the coupons the balance can buy, mode 2 the user's
 * exchanged coupons. The cards share one cache of title drawables.
 */
public class CouponAdapter extends RecyclerView.Adapter<ExchangeCouponHolder> {
    private final int mode;
    private final List<ExchangeCoupon> coupons = new ArrayList<>();
    private final Map<String, Drawable> drawables = new HashMap<>();
    private CouponClickListener listener;

    public CouponAdapter(int mode) {
        this.mode = mode;
    }

    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<ExchangeCoupon> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
    }

    public void setUserCoupons(List<UserCoupon> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
    }

    @Override
    public ExchangeCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExchangeCouponHolder holder = new ExchangeCouponHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_coupon_exchange_item, parent, false), mode, drawables);
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExchangeCouponHolder holder, int position) {
        holder.setListener(listener);
        holder.bind(coupons.get(position));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }
}
