/*
 * Shows a cancelable dialog asking why a payment was abandoned. Its list has a title row, one
 * checkbox row per reason, and a closing action row with a free-text field and two buttons. The
 * adapter keeps the checked reasons in a set and the typed text in keyword, since it is the
 * field's TextWatcher. A button press reaches the adapter's listener, which the dialog wraps so
 * that it dismisses itself before passing the call to the caller's listener.
 */
package unnamed;
import java.util.function.Consumer;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.module.training_camp.databinding.CampHomeTrialAbortPayQuestionActionBinding;
import com.vallenix.android.module.training_camp.databinding.CampHomeTrialAbortPayQuestionDialogBinding;
import com.vallenix.android.module.training_camp.databinding.CampHomeTrialAbortPayQuestionItemBinding;
import com.vallenix.android.module.training_camp.databinding.CampHomeTrialAbortPayQuestionTitleBinding;
import com.vallenix.android.training_camp.home.trial.TrialAbortPayReasons;
import com.vallenix.android.training_camp.home.trial.TrialAbortPayReasons.AbortPayReason;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AbortPayDialog extends BaseDialog {
    @ViewBinding
    public CampHomeTrialAbortPayQuestionDialogBinding binding;
    public final List<AbortPayReason> reasons;
    public final AbortPayListener listener;

    public AbortPayDialog(@NonNull FbActivity activity, TrialAbortPayReasons reasons, AbortPayListener listener) {
        super(activity, activity.getDialogManager(), null);
        // Never null: a missing reasons object or a missing list becomes an empty list, which
        // leaves only the title and action rows.
        this.reasons = reasons != null ? (reasons.getReasonList() != null ? reasons.getReasonList() : new ArrayList<>()) : new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Tapping the root view dismisses the dialog, and the click is also passed to the
        // analytics auto-track helper.
        binding.getRoot().setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Runs on every layout pass, so the cap follows later size changes. A height of 0 means
        // the root has not been measured yet, and the cap is left alone.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //按资源中配置的比例控制原因列表最大高度
            int screenHeight = binding.getRoot().getHeight();
            if (screenHeight == 0) {
                return;
            }
            TypedValue outValue = new TypedValue();
            // resolve=true follows resource references, so the float value itself lands in
            // outValue.
            getContext().getResources().getValue(R.dimen.camp_trial_abort_pay_list_height_ratio, outValue, true);
            try {
                float maxRatio = outValue.getFloat();
                // For a root 2000 px high and a ratio of 0.4, the list may grow to 800 px.
                int maxReasonListHeight = Math.round(screenHeight * maxRatio);
                binding.reasonList.setMaxHeight(maxReasonListHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.reasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The wrapper dismisses first and then forwards, so both outcomes close the dialog.
        // listener is called without a null check and must be non-null.
        binding.reasonList.setAdapter(new ReasonAdapter(reasons, new AbortPayListener() {
            @Override
            public void onAbortPay() {
                dismiss();
                listener.onAbortPay();
            }

            @Override
            public void onSubmit(Collection<AbortPayReason> reasons, String keyword) {
                dismiss();
                listener.onSubmit(reasons, keyword);
            }
        }));
        binding.reasonList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull final Rect outRect,
                    @NonNull final View view,
                    @NonNull final RecyclerView parent,
                    @NonNull final RecyclerView.State state
            ) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 20 dp on both sides. With three reasons the count is 5: position
                // 0 (title) gets 28 dp above and 9 below, position 4 (action) gets 16 above and
                // below, and positions 1 to 3 get 16 above only.
                outRect.left = outRect.right = DisplayUtils.dp2px(20);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DisplayUtils.dp2px(28);
                    outRect.bottom = DisplayUtils.dp2px(9);
                } else if (position == state.getItemCount() - 1) {
                    outRect.top = DisplayUtils.dp2px(16);
                    outRect.bottom = DisplayUtils.dp2px(16);
                } else {
                    outRect.top = DisplayUtils.dp2px(16);
                    outRect.bottom = 0;
                }
            }
        });
    }

    public interface AbortPayListener {
        void onAbortPay(); //抛弃放弃原因

        void onSubmit(Collection<TrialAbortPayReasons.AbortPayReason> reasons, String keyword); //提交放弃原因
    }

    /**
     * Holds the checkbox state and the typed text outside the view holders, so both survive
     * recycling. A reason counts as selected by its equals and hashCode in the HashSet.
     */
    public static class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TextWatcher {
        public final List<AbortPayReason> reasons;
        public final AbortPayListener listener;
        public final Set<AbortPayReason> selectedReasons;
        /**
         * Null until the text field is first edited, so onSubmit may receive null.
         */
        public String keyword;

        public ReasonAdapter(List<AbortPayReason> reasons, AbortPayListener listener) {
            this.reasons = reasons;
            this.listener = listener;
            this.selectedReasons = new HashSet<>();
        }

        @Override
        public int getItemCount() {
            // Two extra rows: the title before the reasons and the action row after them.
            return reasons.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the title, the last position is the action row, and everything between
            // is a reason. With an empty list the count is 2, so the title and action rows still
            // both appear.
            if (position == 0) {
                return 1997;
            }
            if (position == getItemCount() - 1) {
                return 1999;
            }
            return 1998;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 1997: 标题, 1998: 原因, 1999: 操作
            switch (viewType) {
                case 1997:
                    return new TitleViewHolder(parent);
                case 1998:
                    return new ReasonViewHolder(parent);
                case 1999:
                    return new ActionViewHolder(parent);
                // Unknown types fall back to a reason row; getItemViewType only returns the three
                // handled values.
                default:
                    return new ReasonViewHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ReasonViewHolder) {
                // position - 1 skips the title row, so position 1 binds reasons[0].
                // Boolean.TRUE.equals treats a null checked value as unchecked.
                ReasonViewHolder.bindReason((ReasonViewHolder) holder, reasons.get(position - 1), selectedReasons::contains, selection -> {
                    if (Boolean.TRUE.equals(selection.checked)) {
                        selectedReasons.add(selection.reason);
                    } else {
                        selectedReasons.remove(selection.reason);
                    }
                });
            } else if (holder instanceof ActionViewHolder) {
                // The adapter itself is the TextWatcher, and the stored keyword is written back
                // into the field. onSubmit gets the live selectedReasons set, not a copy.
                ActionViewHolder.bindAction((ActionViewHolder) holder, keyword, this, confirmed -> {
                    if (confirmed) {
                        listener.onSubmit(selectedReasons, keyword);
                    } else {
                        listener.onAbortPay();
                    }
                });
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps only the final text; the before-change and on-change callbacks are left empty.
            this.keyword = s.toString();
        }
    }

    public static class TitleViewHolder extends BindingViewHolder<CampHomeTrialAbortPayQuestionTitleBinding> {
        public TitleViewHolder(@NonNull ViewGroup parent) {
            super(parent, CampHomeTrialAbortPayQuestionTitleBinding.class);
        }
    }

    public static class ActionViewHolder extends BindingViewHolder<CampHomeTrialAbortPayQuestionActionBinding> {
        public ActionViewHolder(@NonNull ViewGroup parent) {
            super(parent, CampHomeTrialAbortPayQuestionActionBinding.class);
        }

        public static void bindAction(ActionViewHolder holder, String keyword, TextWatcher textWatcher, Consumer<Boolean> listener) {
            holder.bindButtons(keyword, textWatcher, listener);
        }

        public final void bindButtons(String keyword, TextWatcher textWatcher, Consumer<Boolean> listener) {
            // setText runs before the listener swap. On a rebound holder the watcher is still
            // attached, so it reports the same text back into keyword.
            binding.textReason.setText(keyword);
            // Removing first keeps the single watcher from being registered twice when the same
            // holder is bound again.
            binding.textReason.removeTextChangedListener(textWatcher);
            binding.textReason.addTextChangedListener(textWatcher);
            binding.submit.setOnClickListener(v -> {
                // submit reports true, which leads to onSubmit; doNotShowAgain reports false,
                // which leads to onAbortPay.
                listener.accept(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.doNotShowAgain.setOnClickListener(v -> {
                listener.accept(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public static class ReasonViewHolder extends BindingViewHolder<CampHomeTrialAbortPayQuestionItemBinding> {

        public ReasonViewHolder(@NonNull ViewGroup parent) {
            super(parent, CampHomeTrialAbortPayQuestionItemBinding.class);
        }

        public static void bindReason(
                ReasonViewHolder holder,
                AbortPayReason reason,
                Transformer<AbortPayReason, Boolean> isSelectedGetter,
                Consumer<ReasonSelection<AbortPayReason, Boolean>> selectionListener
        ) {
            holder.bindCheckbox(reason, isSelectedGetter, selectionListener);
        }

        public final void bindCheckbox(
                AbortPayReason reason,
                Transformer<AbortPayReason, Boolean> isSelectedGetter,
                Consumer<ReasonSelection<AbortPayReason, Boolean>> selectionListener
        ) {
            binding.checkBox.setText(reason.getReason());
            // 复用时先移除旧监听，避免 setChecked 回调到上一个原因
            binding.checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from the adapter's set, not from the recycled view, so a
            // reused row shows its own reason's state.
            binding.checkBox.setChecked(isSelectedGetter.apply(reason));
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Each toggle reports the reason with its new state, and the adapter adds it to or
                // removes it from the set.
                selectionListener.accept(new ReasonSelection<>(reason, isChecked));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
    }
}
