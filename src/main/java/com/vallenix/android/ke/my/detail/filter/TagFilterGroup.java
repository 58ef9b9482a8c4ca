/*
 * Shows one group of filter tags as a three-column selectable grid and tracks which tags are
 * selected. bind sets the grid's multi-select flag from the group, fills the grid, and rebuilds
 * the selected list from each tag's own flag. refreshSelection replaces that list and passes the
 * tapped tag on to the listener. resetToAll selects only the tag with id "ALL" and binds again.
 * bind must run first, because resetToAll, getSelectedList and refreshSelection use the group and
 * list it stores.
 */
package com.vallenix.android.ke.my.detail.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.databinding.MyLectureDetailTagFilterGroupBinding;
import com.vallenix.android.ui.selectable.SelectableGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AcceptCallback;
import unnamed.SelectableViewHolder;
import unnamed.SelectableViewHolderFactory;
import unnamed.SizeUtils;
import unnamed.TagFilterSelectListener;

public class TagFilterGroup extends FbLinearLayout {

    public MyLectureDetailTagFilterGroupBinding binding;

    public TagGroup tagGroup;

    /**
     * Null until bind runs. refreshSelection clears and refills this same list in place, while
     * each bind replaces it with a new one.
     */
    public List<TagGroup.Tag> selectedTags;

    public AcceptCallback<TagGroup.Tag> onSelectListener;

    public void bind(TagGroup tagGroup, AcceptCallback<TagGroup.Tag> onSelectListener) {
        SelectableGroup.Config.Builder configBuilder = new SelectableGroup.Config.Builder();
        configBuilder.spanCount(3);
        // Spacing is 15 dp converted to pixels for the current screen density, both across and
        // down.
        configBuilder.horizontalSpacing(SizeUtils.dp2px(15));
        configBuilder.verticalSpacing(SizeUtils.dp2px(15));
        configBuilder.multiSelect(tagGroup.isMultiSelect());
        configBuilder.enabled(true);
        SelectableGroup.Config config = configBuilder.build();
        binding.selectableGroup.setup(new TagViewHolderFactory(R.layout.my_lecture_detail_tag_item), new TagFilterSelectListener(this, onSelectListener), config);

        this.tagGroup = tagGroup;
        this.onSelectListener = onSelectListener;
        binding.groupName.setText(tagGroup.getName());
        binding.selectableGroup.setItems(tagGroup.getTags());

        // A new list is made on every bind, so a list obtained earlier from getSelectedList stops
        // following the selection.
        selectedTags = new ArrayList<>();
        for (TagGroup.Tag tag : tagGroup.getTags()) {
            if (tag.isSelected()) {
                selectedTags.add(tag);
            }
        }
    }

    public void resetToAll() {
        for (TagGroup.Tag tag : tagGroup.getTags()) {
            // Every tag's flag is overwritten: true only for id "ALL" and false for the rest,
            // including tags chosen before. The bind call then redraws the grid and rebuilds
            // selectedTags from these flags.
            tag.setSelected(tag.getId().equals("ALL"));
        }
        bind(tagGroup, onSelectListener);
    }

    public List<TagGroup.Tag> getSelectedList() {
        return selectedTags;
    }

    public TagFilterGroup(Context context) {
        super(context);
    }

    public TagFilterGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFilterGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // Passing true attaches the inflated layout as children of this view, so groupName and
        // selectableGroup exist before bind uses them.
        binding = MyLectureDetailTagFilterGroupBinding.inflate(inflater, this, true);
    }

    public void refreshSelection(AcceptCallback<TagGroup.Tag> onSelectListener, TagGroup.Tag tag, List<TagGroup.Tag> list) {
        selectedTags.clear();
        selectedTags.addAll(list);
        // The stored list is updated even with no listener; only the notification is skipped.
        if (onSelectListener != null) {
            onSelectListener.accept(tag);
        }
    }

    public static class TagViewHolderFactory implements SelectableViewHolderFactory<TagGroup.Tag> {

        public int layoutRes;

        public TagViewHolderFactory(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @Override
        public SelectableViewHolder<TagGroup.Tag> create(@NonNull ViewGroup parent) {
            return new TagViewHolder(parent, layoutRes);
        }
    }

    public static class TagViewHolder extends SelectableViewHolder<TagGroup.Tag> {

        public TagViewHolder(@NonNull ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
        }

        @Override
        public void bind(@NonNull TagGroup.Tag tag) {
            TextView title = (TextView) itemView.findViewById(R.id.title);
            title.setText(tag.getName());
            // The title's selected state is read from the tag each time the holder is bound, so a
            // redraw shows the latest flags.
            title.setSelected(tag.isSelected());
        }
    }
}
