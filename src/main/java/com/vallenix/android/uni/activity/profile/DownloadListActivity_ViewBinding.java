/*
 * Wires the four download rows' clicks to DownloadListActivity.onClick and removes those listeners
 * on unbind.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DownloadListActivity_ViewBinding implements Unbinder {
    private DownloadListActivity target;

    /**
     * Each row view is kept so unbind can detach its listener.
     */
    private View lectureView;
    private View materialView;
    private View noteView;
    private View groupFileView;

    public DownloadListActivity_ViewBinding(final DownloadListActivity target, View source) {
        this.target = target;

        View view;
		view = Utils.findRequiredView(
			source,
			R.id.download_lecture,
			"method 'onClick'");
		lectureView = view;
		// The debouncing listener drops clicks that follow another in quick succession, so a
		// double tap opens one screen.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View v) {
					target.onClick(v);
				}
			});
		view = Utils.findRequiredView(
			source,
			R.id.download_material,
			"method 'onClick'");
		materialView = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View v) {
					target.onClick(v);
				}
			});
		view = Utils.findRequiredView(
			source,
			R.id.download_note,
			"method 'onClick'");
		noteView = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View v) {
					target.onClick(v);
				}
			});
		view = Utils.findRequiredView(
			source,
			R.id.download_group_file,
			"method 'onClick'");
		groupFileView = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View v) {
					target.onClick(v);
				}
			});
    }

    @Override
    public void unbind() {
        // Throws on a second call; afterwards each listener is removed and its view reference
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        lectureView.setOnClickListener(null);
		lectureView = null;
		materialView.setOnClickListener(null);
		materialView = null;
		noteView.setOnClickListener(null);
		noteView = null;
		groupFileView.setOnClickListener(null);
		groupFileView = null;
    }
}
