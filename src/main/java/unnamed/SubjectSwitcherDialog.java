/*
 * Shows a dialog with a two-column grid of subjects and highlights the one passed in as selected.
 * Tapping a subject moves the adapter's highlighted index and reports the subject to the dialog's
 * consumer. That consumer forwards any subject other than the original selection to the caller's
 * listener, then dismisses after a short delay. Tapping the dialog root dismisses without a
 * choice. Because the adapter keeps its own selectedIndex while the dialog compares against the
 * fixed selectedSubject, reselecting the original subject leaves the dialog open.
 */
package unnamed;
import java.util.function.Consumer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.assistant.databinding.AssistantGroupSubjectSwitcherDialogBinding;
import com.vallenix.android.module.assistant.group.AssistantGroupSubject;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SubjectSwitcherDialog extends BaseDialog {

    @ViewBinding
    public AssistantGroupSubjectSwitcherDialogBinding binding;
    public final Consumer<AssistantGroupSubject> listener;
    public final AssistantGroupSubject selectedSubject;
    public final List<AssistantGroupSubject> subjects;

    public SubjectSwitcherDialog(FbActivity fbActivity, List<AssistantGroupSubject> list, AssistantGroupSubject assistantGroupSubject, Consumer<AssistantGroupSubject> consumer) {
        // Only stores references; the list and initial subject are used when onCreate builds the
        // adapter.
        super(fbActivity, fbActivity.getDialogManager(), null);
        this.subjects = list;
        this.listener = consumer;
        this.selectedSubject = assistantGroupSubject;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding.getRoot().setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // With a change duration of 0, the two notifyItemChanged rebinds on a selection swap
        // change colors at once instead of cross-fading.
        if (this.binding.subjectList.getItemAnimator() != null) {
            this.binding.subjectList.getItemAnimator().setChangeDuration(0L);
        }
        this.binding.subjectList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView recyclerView = this.binding.subjectList;
        SpaceItemDecoration.SpaceItemDecorationBuilder spaceItemDecorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder();
        spaceItemDecorationBuilder.setEdgeSpacing(DisplayUtils.dp2px(20.0f), DisplayUtils.dp2px(25.0f), DisplayUtils.dp2px(20.0f), DisplayUtils.dp2px(30.0f));
        spaceItemDecorationBuilder.setRowSpacing(DisplayUtils.dp2px(15.0f));
        spaceItemDecorationBuilder.setColumnSpacing(DisplayUtils.dp2px(15.0f));
        recyclerView.addItemDecoration(spaceItemDecorationBuilder.build());
        this.binding.subjectList.setAdapter(new SubjectAdapter(this.subjects, this.selectedSubject, new Consumer<AssistantGroupSubject>() {
            @Override
            public void accept(final AssistantGroupSubject assistantGroupSubject) {
                // Compares by reference with the subject the dialog opened with. Picking it again,
                // or having no listener, does nothing and keeps the dialog open.
                if (selectedSubject != assistantGroupSubject && listener != null) {
                    listener.accept(assistantGroupSubject);
                    // Dismissal is posted 100 ms later instead of run at once, so the rebound
                    // highlight is drawn before the dialog closes.
                    binding.subjectList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100L);
                }
            }
        }));
    }

    public static class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Consumer<AssistantGroupSubject> listener;
        public int selectedIndex;
        public final List<AssistantGroupSubject> subjects;

        public SubjectAdapter(List<AssistantGroupSubject> list, AssistantGroupSubject assistantGroupSubject, Consumer<AssistantGroupSubject> consumer) {
            this.subjects = list;
            this.listener = consumer;
            // indexOf uses equals; a subject not in the list yields -1, so no item is highlighted.
            this.selectedIndex = list.indexOf(assistantGroupSubject);
        }

        @Override
        public int getItemCount() {
            return this.subjects.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // onCreateViewHolder always builds holders around a ShadowButton, so this cast holds.
            ShadowButton shadowButton = (ShadowButton) holder.itemView;
            shadowButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(38.0f)));
            shadowButton.setGravity(Gravity.CENTER);
            // Selected and unselected items differ in text color, fill and stroke width; the
            // selected item gets a zero-width stroke.
            shadowButton.setTextColor(this.selectedIndex == position ? Color.WHITE : -12827057);
            shadowButton.setCornerRadius(DisplayUtils.dp2px(19.0f));
            shadowButton.setFillColor(this.selectedIndex == position ? -33024 : -1);
            shadowButton.setStrokeColor(-2170134);
            shadowButton.setStrokeWidth(DisplayUtils.dp2px(this.selectedIndex == position ? 0.0f : 0.5f));
            shadowButton.setText(this.subjects.get(position).getName());
            shadowButton.setOnClickListener(view -> {
                // Reads the holder's position at click time rather than the bound position, since
                // the holder may have moved since binding.
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                int previousIndex = selectedIndex;
                // Only a different item triggers the two rebinds. The listener is called either
                // way, and the dialog's consumer filters out the original subject.
                if (bindingAdapterPosition != previousIndex) {
                    selectedIndex = bindingAdapterPosition;
                    notifyItemChanged(previousIndex);
                    notifyItemChanged(selectedIndex);
                }
                listener.accept(subjects.get(bindingAdapterPosition));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new RecyclerView.ViewHolder(new ShadowButton(viewGroup.getContext())) {
            };
        }
    }
}
