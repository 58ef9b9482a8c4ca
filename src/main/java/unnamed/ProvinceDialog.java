/*
 * Shows a dialog with a four-column grid of provinces, where the user taps one and then confirms
 * it. The constructor only stores the title, list and callback, and onCreate wires the bound views
 * and builds a ProvinceAdapter over that same list. The confirm button reads the adapter's
 * selected field. It passes a chosen province to onSelected and dismisses, or shows a short toast
 * when nothing is picked. Tapping the close button or the root view dismisses without calling
 * back. The selection lives only in the adapter, which redraws the old and new cells on each tap.
 */
package unnamed;
import java.util.function.Consumer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.assistant.databinding.AssistantGroupProvinceDialogBinding;
import com.vallenix.android.module.assistant.group.Province;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProvinceDialog extends BaseDialog {
    @ViewBinding
    public AssistantGroupProvinceDialogBinding binding;
    public final String title;
    public final List<Province> provinces;
    public final Consumer<Province> onSelected;
    public ProvinceAdapter adapter;
    public ProvinceDialog(FbActivity activity, String title, List<Province> provinces, Consumer<Province> onSelected) {
        super(activity, activity.getDialogManager(), null);
        this.title = title;
        this.provinces = provinces;
        this.onSelected = onSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close and root-view taps both dismiss without invoking onSelected.
        binding.close.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.getRoot().setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.title.setText(title);
        // Change animations are turned off so the colour swap on selection redraws at once; the
        // null check covers a list that has no item animator.
        if (binding.provinceList.getItemAnimator() != null) {
            binding.provinceList.getItemAnimator().setChangeDuration(0L);
        }
        binding.provinceList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Outer edges and column gaps are 15 dp, while row gaps are 11 dp.
        int itemDecorationSize = DisplayUtils.dp2px(15);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder();
        builder.setEdgeSpacing(itemDecorationSize, itemDecorationSize, itemDecorationSize, itemDecorationSize);
        builder.setHorizontalSpacing(DisplayUtils.dp2px(15));
        builder.setVerticalSpacing(DisplayUtils.dp2px(11));
        binding.provinceList.addItemDecoration(builder.build());
        adapter = new ProvinceAdapter(provinces);
        binding.provinceList.setAdapter(adapter);
        binding.enterGroup.setOnClickListener(v -> {
            if (adapter != null) {
                // No province tapped yet: a toast asks the user to choose one and the dialog stays
                // open.
                if (adapter.selected == null) {
                    ToastUtils.showShort("请选择省份");
                } else {
                    // The callback runs before dismiss, so it sees the dialog still showing.
                    onSelected.accept(adapter.selected);
                    dismiss();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Keeps the current selection and styles each cell by comparing its province to it with
     * equals; selected starts null, so no cell is highlighted before the first tap.
     */
    public static class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<Province> provinces;
        public Province selected;

        public ProvinceAdapter(List<Province> provinces) {
            this.provinces = provinces;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a bare ShadowButton, and every style plus the click handler is set in
            // onBindViewHolder, so a recycled cell is fully restyled for its new province.
            final ShadowButton shadowButton = new ShadowButton(parent.getContext());
            return new RecyclerView.ViewHolder(shadowButton) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final Province province = provinces.get(position);
            ShadowButton shadowButton = (ShadowButton) holder.itemView;
            // The cell fills its grid column's width and is fixed at 33 dp high.
            shadowButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(33)));
            boolean isSelected = province.equals(selected);
            shadowButton.setGravity(Gravity.CENTER);
            shadowButton.setText(province.getShortName());
            // Selected cells get orange text, a light orange fill and a 0.5 dp orange border;
            // other cells get dark text, a grey fill and a zero-width transparent border.
            shadowButton.setTextColor(isSelected ? 0xFFFF8700 : 0xFF1B2126);
            shadowButton.setFillColor(isSelected ? 0xFFFFF5EA : 0xFFF5F7FA);
            shadowButton.setBorderColor(isSelected ? 0xFFFF9116 : 0x0);
            shadowButton.setBorderWidth(isSelected ? DisplayUtils.dp2px(0.5f) : 0);
            shadowButton.setCornerRadius(DisplayUtils.dp2px(4));
            shadowButton.setOnClickListener(v -> {
                // The position is read when the click happens rather than captured at bind time,
                // so it follows the holder's current place in the adapter.
                final int currPos = holder.getBindingAdapterPosition();
                // indexOf gives -1 before any selection, which the check below skips; tapping the
                // already selected cell makes lastPos equal currPos, and that cell is notified
                // twice.
                int lastPos = provinces.indexOf(selected);
                selected = provinces.get(currPos);
                if (lastPos >= 0) {
                    notifyItemChanged(lastPos);
                }
                notifyItemChanged(currPos);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list given to the constructor, the same list the dialog holds.
            return provinces.size();
        }
    }
}
