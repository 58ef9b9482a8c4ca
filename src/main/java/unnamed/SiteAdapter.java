/*
 * RecyclerView adapter that lists site names and highlights the row at selectedPosition. Each
 * holder's click handler stores its layout position as the selection, reports the bound site to
 * the listener, and records the click with an analytics tracker. Changing the selection does not
 * rebind rows, so the highlight moves only when rows are rebound.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.module.studyroom.home.data.SiteDetail;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {

    public List<SiteDetail> sites;

    public SiteClickListener listener;

    /**
     * Starts at 0, so the first row is highlighted until another is chosen.
     */
    public int selectedPosition;

    public interface SiteClickListener {

        void onSiteClick(SiteDetail site);
    }

    public SiteAdapter(SiteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before setSites is called.
        return sites == null ? 0 : sites.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SiteViewHolder holder, int position) {
        SiteDetail site = sites.get(position);
        boolean selected = position == selectedPosition;
        holder.bind(site, selected);
    }

    @NonNull
    @Override
    public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SiteViewHolder(parent, listener, this);
    }

    public SiteAdapter setSites(List<SiteDetail> sites) {
        this.sites = sites;
        return this;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class SiteViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        /**
         * Updated on every bind so the click handler, created once per holder, reports whichever
         * site the holder shows now.
         */
        public SiteDetail site;

        public SiteViewHolder(@NonNull ViewGroup parent, SiteClickListener listener, SiteAdapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.studyroom_my_site_item, parent, false));
            textView = (TextView) itemView;
            itemView.setOnClickListener((t) -> {
                adapter.setSelectedPosition(getLayoutPosition());
                listener.onSiteClick(site);
                SensorsDataAutoTrackHelper.trackViewOnClick(t);
            });
        }

        public void bind(SiteDetail site, boolean selected) {
            this.site = site;
            textView.setText(site.getPlaceName());
            // Both branches set weight and color, because recycled holders keep the styling from
            // their previous row.
            if (selected) {
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(Color.argb(255, 60, 124, 252));
            } else {
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(Color.argb(255, 60, 70, 79));
            }
            // Mirrors the highlight into the view's selected state, which state-list drawables can
            // react to.
            textView.setSelected(selected);
        }
    }
}
