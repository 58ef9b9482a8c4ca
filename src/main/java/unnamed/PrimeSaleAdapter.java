package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.uni.feature.prime_entrance.data.PrimeEntrance;

import java.util.List;

/** The premium services on sale: a row with each one's name; a tap opens it. */
public class PrimeSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<PrimeEntrance.Service> services;

    public PrimeSaleAdapter(List<PrimeEntrance.Service> services) {
        this.services = services;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = DisplayUtils.dp2px(12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(0xff1b2126);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrimeEntrance.Service service = services.get(position);
        ((TextView) holder.itemView).setText(service.getTitle());
        holder.itemView.setOnClickListener(v -> JumpUtils.jump(v.getContext(), service.getJumpUrl(), "jpfwsale"));
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }
}
