/*
 * Binds a resume section header: the title text, an unfinished label and an optional description.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.moment.databinding.MomentResumeItemHeaderBinding;
import com.vallenix.android.moment.home.zhaokao.data.ResumeItemHeader;

public class ResumeHeaderViewHolder extends BindingViewHolder<MomentResumeItemHeaderBinding> {
    public ResumeHeaderViewHolder(@NonNull ViewGroup parent) {
        super(parent, MomentResumeItemHeaderBinding.class);
    }

    public void bind(ResumeItemHeader resumeItemHeader) {
        binding.title.setText(resumeItemHeader.title);
        // The label is visible only while the header is not finished.
        binding.unfinishedLabel.setVisibility(resumeItemHeader.finished ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty treats null and empty alike, hiding the description in both cases. Its
        // text is still set, so a reused holder never keeps stale text.
        binding.desc.setVisibility(!TextUtils.isEmpty(resumeItemHeader.desc) ? View.VISIBLE : View.GONE);
        binding.desc.setText(resumeItemHeader.desc);
    }
}
