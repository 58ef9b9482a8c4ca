/*
 * Base screen that shows a list of extension keypoints as a tree and opens a subclass-chosen
 * detail screen when a leaf is tapped. onCreate lets subclasses read their intent extras, stores a
 * locally prepared list, then starts a loader. The loader's callback fetches the list through
 * loadKeypointList, saves it into the same field and renders it.
 */
package com.vallenix.android.servant.activity.sikao;

import android.os.Bundle;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.adapter.BaseKeypointTreeAdapter;
import com.vallenix.android.servant.ui.adapter.KeypointExtensionTreeAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;

import java.util.List;

public abstract class KeypointExtensionTreeActivity extends BaseCourseActivity
{
	@ViewId(R.id.tree_view)
	private TreeViewList treeView;
	@ViewId(R.id.container_root)
	private ViewGroup rootContainer;

	/**
	 * Written by the local prepare step and by the loader's saveData; read by getData and by
	 * onLoaded.
	 */
	private List<Keypoint> keypoints;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// No null check follows, since readIntent here cannot abort the screen.
		readIntent();
		// Stored before the loader starts, so getData can already return the local list.
		keypoints = prepareKeypointList();
		initLoader(savedInstanceState);
	}

	protected abstract void readIntent();

	private void initLoader(Bundle savedInstanceState)
	{
		// Loader id 27 is separate from the detail screen's 28.
		mContextDelegate.getLoaderManager().initLoader(27, savedInstanceState,
				new FbLoaderCallback<List<Keypoint>>()
				{
					@Override
					protected FbContextDelegate getContextDelegate()
					{
						return mContextDelegate;
					}

					@Override
					protected Class<? extends FbDialogFragment> getDialogClass()
					{
						return LoadingKeypointExtensionListDialog.class;
					}

					@Override
					protected List<Keypoint> innerLoadData() throws Exception
					{
						return loadKeypointList();
					}

					@Override
					protected void saveData(List<Keypoint> data)
					{
						keypoints = data;
					}

					@Override
					protected List<Keypoint> getData()
					{
						return keypoints;
					}

					@Override
					protected void onLoaded()
					{
						renderViews(keypoints);
					}
				});
	}

	protected void renderViews(List<Keypoint> keypoints)
	{
		if (CollectionUtils.isEmpty(keypoints))
		{
			UIUtils.showEmptyView(rootContainer, "没有考点扩展");
		}
		else
		{
			UIUtils.dismissEmptyView(rootContainer);
		}
		// A new tree adapter is built on every render and is filled from the list before it is
		// attached.
		KeypointExtensionTreeAdapter adapter = new KeypointExtensionTreeAdapter(this);
		adapter.setDelegate(new BaseKeypointTreeAdapter.BaseKeypointTreeAdapterDelegate<Keypoint>()
		{
			@Override
			public void onItemClick(Integer key, Keypoint data, boolean isLeaf)
			{
				// Taps on nodes that are not leaves do nothing; only a leaf's keypoint is
				// forwarded to toKeypointExtension.
				if (isLeaf)
				{
					toKeypointExtension(data);
				}
			}
		});
		adapter.renderTreeView(keypoints);
		treeView.setAdapter(adapter);
	}

	protected abstract List<Keypoint> prepareKeypointList();

	protected abstract List<Keypoint> loadKeypointList() throws ApiException, RequestAbortedException;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_keypoint_extend_list;
	}

	/**
	 * 考点扩展详情，做为孩子结点
	 */
	protected abstract void toKeypointExtension(Keypoint keypoint);

	public static class LoadingKeypointExtensionListDialog extends ProgressDialogFragment
	{
	}
}
