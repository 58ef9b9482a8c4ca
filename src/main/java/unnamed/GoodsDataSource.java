package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.ke.data.CourseNav;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.servant.R;

import java.util.function.Function;

/**
 * The rows of a lecture course's goods list: each goods' title, short description and price (free
 * or ¥); a tap opens it by its content type (the opener). The plain goods-detail opener is the
 * one the opener falls back on, so the rows do not call it themselves.
 */
public class GoodsDataSource extends ItemAdapter<Goods, RecyclerView.ViewHolder> {
    private final Function<Goods, Boolean> opener;
    private CourseNav nav;
    private Function<CourseNav.Banner, Boolean> bannerOpener;

    public GoodsDataSource(String prefix, Function<Goods, Boolean> detailOpener, Function<Goods, Boolean> opener) {
        this.opener = opener;
    }

    /** The course's navigation and what opens one of its banners. */
    public void setNav(CourseNav nav, Function<CourseNav.Banner, Boolean> bannerOpener) {
        this.nav = nav;
        this.bannerOpener = bannerOpener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ke_goods_item, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Goods goods = getItem(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.goods_brief)).setText(goods.getBrief());
        ((TextView) view.findViewById(R.id.goods_price)).setText(goods.getPrice() == 0
                ? view.getContext().getString(R.string.lecture_goods_free)
                : view.getContext().getString(R.string.lecture_goods_price, goods.getPrice()));
        view.setOnClickListener(v -> opener.apply(goods));
    }
}
