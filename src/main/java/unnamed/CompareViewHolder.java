/*
 * Binds one comparison row: a field-name title followed by two or three compared values. The third
 * cell and its divider show only when a third value exists.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.moment.databinding.MomentCompareItemBinding;
import com.vallenix.android.moment.home.zhaokao.data.CompareInfo;

public class CompareViewHolder extends BaseBindingViewHolder<MomentCompareItemBinding> {
    public CompareViewHolder(@NonNull ViewGroup parent) {
        super(parent, MomentCompareItemBinding.class);
    }

    public void bindCompareInfo(CompareInfo.ContentInfo compareInfo) {
        binding.title.setText(compareInfo.fieldName);
        // With a null or empty list, or fewer than two values, only the title is set, and the
        // value cells keep whatever text they showed before.
        if (CollectionUtils.isEmpty(compareInfo.datas) || compareInfo.datas.size() < 2) {
            return;
        }
        binding.first.setText(compareInfo.datas.get(0));
        binding.second.setText(compareInfo.datas.get(1));
        // Exactly three values shows the third cell. Two values, or four and more, hide it, so
        // values past the third are never shown.
        if (compareInfo.datas.size() == 3) {
            binding.third.setText(compareInfo.datas.get(2));
            binding.third.setVisibility(View.VISIBLE);
            binding.thirdDivider.setVisibility(View.VISIBLE);
        } else {
            binding.third.setVisibility(View.GONE);
            binding.thirdDivider.setVisibility(View.GONE);
        }
    }
}
