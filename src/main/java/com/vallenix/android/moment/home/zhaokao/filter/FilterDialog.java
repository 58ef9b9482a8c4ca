/*
 * Drives the full-screen filter sheet. It builds one FilterGroup per FilterTag and keeps the tag
 * objects' selected and enabled flags as the shared model. Selecting tag 4031 of type 6 disables
 * all tags of type 7, and moving away from it enables them again. `selectedTagId` tracks the
 * current type 6 choice so each selection can be compared with the one before it. Reset restores
 * the exclusive tags and rebuilds every group. Confirm notifies the listener and dismisses.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.R;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.moment.home.zhaokao.data.FilterTag;
import com.vallenix.android.ui.selectable.SelectableGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.DisplayUtils;
import unnamed.StatUtils;
import unnamed.WindowUtils;

public class FilterDialog extends BaseDialog {

    @BindView
    ViewGroup dialogContainer;
    @BindView
    LinearLayout filterContainer;
    @BindView
    TextView resetView;
    @BindView
    TextView confirmView;
    @BindView
    View maskView;

    /**
     * Caller-owned list whose ArticleTag objects are mutated in place. Any selection made here is
     * visible to the caller after the dialog closes.
     */
    private final List<FilterTag> filterTags;
    private final int dialogPadding;
    /**
     * Id of the first selected tag in the first type 6 group, or 0 when there is none. Set by
     * buildGroups and by type 6 selections.
     */
    long selectedTagId;
    private final SelectableGroup.SelectListener<ArticleTag> selectListener;
    private FilterDialogListener listener;

    public FilterDialog(Context context, DialogManager dialogManager, int dialogPadding, List<FilterTag> filterTags, SelectableGroup.SelectListener<ArticleTag> selectListener) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
        this.dialogPadding = dialogPadding;
        this.filterTags = filterTags;
        this.selectListener = selectListener;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getWindow() != null) {
            // The window gets a transparent background and no dim because the layout's own mask
            // view covers the screen and closes the dialog when tapped.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0);
            WindowUtils.configure(getWindow());
        }
    }

    /**
     * Changes only the first FilterTag of the given type. Its tags get the new enabled flag,
     * exclusive ones become selected and the rest deselected. Then the matching group view is
     * refreshed so the new flags show.
     */
    public void setTagTypeEnabled(int tagType, boolean enable) {
        for (FilterTag filterTag : filterTags) {
            if (filterTag.getType() != tagType) {
                continue;
            }
            for (ArticleTag articleTag : filterTag.getTags()) {
                articleTag.setEnable(enable);
                if (articleTag.isExclusive()) {
                    articleTag.setSelected(true);
                } else {
                    articleTag.setSelected(false);
                }
            }
            break;
        }
        // buildGroups tags each group with its boxed type, so the equals-based lookup finds it. It
        // returns null before the groups exist.
        FilterGroup filterGroup = filterContainer.findViewWithTag(tagType);
        if (filterGroup != null) {
            filterGroup.clearSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View container = LayoutInflater.from(getContext()).inflate(com.vallenix.android.moment.R.layout.moment_zhaokao_filter_dialog, null);
        ButterKnife.bind(this, container);
        // The top padding from the constructor offsets the sheet's content from the top of the
        // window.
        dialogContainer.setPadding(0, dialogPadding, 0, 0);

        // Groups are built before the listeners are attached, so selectedTagId is already valid
        // when the first click arrives.
        buildGroups();
        setContentView(container);
        setCancelable(true);

        resetView.setOnClickListener(this::onResetClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        maskView.setOnClickListener(this::onMaskClick);
    }

    private void onResetClick(View view) {
        resetSelection();
        if (listener != null) {
            listener.onReset();
        }
        StatUtils.trackEvent(30070009L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // The listener is told before dismiss, while the dialog and the tag flags are still
            // current.
            listener.onConfirm();
        }
        dismiss();
        StatUtils.trackEvent(30070008L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMaskClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Exclusive tags become selected and all others deselected. Rebuilding also recomputes
     * selectedTagId; when that moves off tag 4031, the type 7 tags are enabled again.
     */
    private void resetSelection() {
        // The old id is captured because buildGroups overwrites selectedTagId with the id derived
        // from the reset flags.
        long oldSelectedId = selectedTagId;
        for (FilterTag filterTag : filterTags) {
            for (ArticleTag articleTag : filterTag.getTags()) {
                articleTag.setSelected(articleTag.isExclusive());
            }
        }
        buildGroups();
        if (oldSelectedId == 4031 && selectedTagId != 4031) {
            setTagTypeEnabled(7, true);
        }
    }

    private void buildGroups() {
        // A full rebuild from the model discards the old group views. Any state held only in those
        // views is lost.
        filterContainer.removeAllViews();
        selectedTagId = findSelectedId();
        for (int i = 0; i < filterTags.size(); i++) {
            FilterTag filterTag = filterTags.get(i);
            FilterGroup filterGroup = new FilterGroup(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every group after the first gets a 4dp top margin, so the gaps fall only between
            // groups.
            layoutParams.topMargin = DisplayUtils.dp2px(i == 0 ? 0.0F : 4.0F);
            filterGroup.setLayoutParams(layoutParams);
            // The listener is set before bindTags because FilterGroup hands it to its
            // SelectableGroup during setup.
            filterGroup.setSelectListener(this::onTagSelected);
            filterGroup.bindTags(filterTag.getName(), filterTag.getTags(), filterTag.isMultiChoice());
            filterGroup.setTag(filterTag.getType());
            filterContainer.addView(filterGroup);
        }
    }

    /**
     * Called by every group on each selection. Only type 6 tags affect the linked enabling, and
     * the caller's listener is always told afterwards.
     */
    private void onTagSelected(ArticleTag tag, List<ArticleTag> selectedTags) {
        // Must run before selectedTagId is overwritten, because it compares the new tag with the
        // previous one. Only a type 6 tag replaces it.
        updateLinkedTags(tag, selectedTagId);
        if (tag.getType() == 6) {
            selectedTagId = tag.getId();
        }

        if (selectListener != null) {
            selectListener.onSelected(tag, selectedTags);
        }
    }

    /**
     * Selecting tag 4031 of type 6 disables the type 7 tags; switching away from it enables them again.
     */
    private void updateLinkedTags(ArticleTag tag, long oldSelectedId) {
        if (tag.getType() != 6) {
            return;
        }
        if (tag.getId() == 4031) {
            if (oldSelectedId != 4031) {
                setTagTypeEnabled(7, false);
            }
        } else {
            if (oldSelectedId == 4031) {
                setTagTypeEnabled(7, true);
            }
        }
    }

    /**
     * Looks only at the first FilterTag of type 6 and returns its first selected tag's id. It
     * returns 0 if that group has no selection or no type 6 group exists.
     */
    private long findSelectedId() {
        for (FilterTag filterTag : filterTags) {
            if (filterTag.getType() == 6) {
                for (ArticleTag articleTag : filterTag.getTags()) {
                    if (articleTag.isSelected()) {
                        return articleTag.getId();
                    }
                }
                return 0L;
            }
        }
        return 0L;
    }

    public void setListener(FilterDialogListener listener) {
        this.listener = listener;
    }

    public interface FilterDialogListener {
        void onReset();

        void onConfirm();
    }
}
