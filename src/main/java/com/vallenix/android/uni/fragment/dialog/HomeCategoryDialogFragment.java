/*
 * Shows a translucent single-choice list of categories supplied by a delegate, marks the current
 * one and reports the tapped position back. The list is filled only when setDelegate runs, because
 * it calls initView at once, so the delegate must be set after the list view has been injected. A
 * tap on a row reports the index and dismisses the dialog. A tap on the root container calls
 * onCancel and dismisses without any selection.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.SingleChoiceListView;

import java.util.List;

public class HomeCategoryDialogFragment extends FbDialogFragment {

    @ViewId(R.id.list_view)
    private SingleChoiceListView listView;

    private HomeCategoryDialogDelegate delegate;

    public void setDelegate(HomeCategoryDialogDelegate delegate) {
        this.delegate = delegate;
        // The list is built here rather than in a lifecycle callback, so each call rebuilds the
        // adapter from the new delegate's categories.
        initView();
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        final View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.dialog_home_category, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the dismiss, so the cancel handling happens while the dialog is
                // still showing.
                onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void initView() {
        InnerAdapter adapter = new InnerAdapter(getActivity());
        adapter.setItems(delegate.getCategories());
        listView.setAdapter(adapter);
        // The current index is both checked and scrolled to, and it must lie within the list
        // returned by getCategories.
        listView.setItemChecked(delegate.getCurrentCategoryIndex(), true);
        listView.setSelection(delegate.getCurrentCategoryIndex());
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                delegate.onCategorySelected(position);
                // Closes the dialog directly after reporting, so a selection never goes through
                // the onCancel path used for background taps.
                getDialog().dismiss();
            }
        });
    }

    private class InnerAdapter extends FbListAdapter<Keypoint> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.text_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return inflater.inflate(R.layout.portal_view_home_category_item, parent, false);
        }

        @Override
        protected void bindView(int position, View view) {
            // The row layout's root must be a CheckedTextView, because the reused view is cast to
            // it directly.
            CheckedTextView textView = (CheckedTextView) view;
            textView.setText(getItem(position).getName());
        }
    }

    /**
     * Supplies the categories and the current index, and receives the chosen position as an index
     * into the getCategories list.
     */
    public static interface HomeCategoryDialogDelegate {

        public List<Keypoint> getCategories();

        public int getCurrentCategoryIndex();

        public void onCategorySelected(int index);
    }
}
