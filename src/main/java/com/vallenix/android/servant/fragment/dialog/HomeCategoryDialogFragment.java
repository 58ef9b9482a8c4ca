/*
 * Dialog that lists the delegate's categories as a single-choice list, checks and scrolls to the
 * current one, and reports the chosen position back. The list is built in setDelegate, so
 * setDelegate must be called after the views are injected and while the fragment is attached to an
 * activity. Choosing a row reports it and dismisses the dialog; a tap on the root container
 * cancels and dismisses.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.SingleChoiceListView;

import java.util.List;

public class HomeCategoryDialogFragment extends FbDialogFragment {

    private HomeCategoryDialogDelegate delegate;

    @ViewId(R.id.list_view)
    private SingleChoiceListView listView;

    public void setDelegate(HomeCategoryDialogDelegate delegate) {
        this.delegate = delegate;

        // Building happens here rather than in a lifecycle callback, so calling setDelegate again
        // rebuilds the adapter and listener with the new delegate.
        initView();
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.dialog_home_category, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the fragment's onCancel hook first, so a tap on the background counts as a
                // cancel, unlike choosing a row.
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
        // The same current index both checks the row and scrolls it into view. It should be a
        // valid position in getCategories().
        listView.setItemChecked(delegate.getCurrentCategoryIndex(), true);
        listView.setSelection(delegate.getCurrentCategoryIndex());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list returned by getCategories(), because the adapter
                // holds the items in that order.
                delegate.onCategorySelected(position);
                getDialog().dismiss();
            }
        });
    }

    public interface HomeCategoryDialogDelegate {
        void onCategorySelected(int position);
        int getCurrentCategoryIndex();
        List<Keypoint> getCategories();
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
            return inflater.inflate(R.layout.view_home_category_item, parent, false);
        }

        @Override
        protected void bindView(int position, View view) {
            CheckedTextView textView = (CheckedTextView) view;
            // Each row view is itself the CheckedTextView, so the list's checked state shows
            // directly on the row.
            textView.setText(getItem(position).getName());
        }
    }

}
