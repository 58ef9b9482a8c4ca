/*
 * Base screen that shows one keypoint as a list header and its extension keypoints as the rows
 * below it. onCreate reads the intent, stores a locally prepared child list, builds the header,
 * then starts a loader. The loader's callback fetches the list through loadKeypoints, saves it
 * back into the same children field and renders it. Subclasses supply both queries and extend
 * readIntent with their own extras.
 */
package com.vallenix.android.servant.activity.sikao;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.adapter.KeypointExtensionDetailItemView;

import java.util.List;

public abstract class KeypointExtensionActivity extends BaseCourseActivity
{
	@ViewId(R.id.container_root)
	private ViewGroup rootContainer;

	@ViewId(R.id.list_view)
	private ListView listView;

	private TextView headerView;
	/**
	 * Parsed from the keypoint JSON extra; when it is null, onCreate finishes before any view or
	 * loader is set up.
	 */
	private Keypoint keypoint;
	/**
	 * Shared between the local prepare step and the loader callback, which reads it in getData and
	 * overwrites it in saveData.
	 */
	private List<Keypoint> children;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Subclasses call super.readIntent first, so the keypoint is parsed before their own
		// extras are read.
		readIntent();
		// A keypoint that could not be read leaves nothing to show.
		if (keypoint == null)
		{
			finish();
			return;
		}
		// Filled before the loader starts, so getData can already return the local list.
		children = prepareKeypoints();
		initView();
		initLoader(savedInstanceState);
	}

	protected void readIntent()
	{
		try
		{
			// If parsing throws, keypoint stays null, and onCreate's null check then returns early
			// as well.
			keypoint = JsonMapper.parseJsonObject(getIntent().getStringExtra("keypoint"), Keypoint.class);
		}
		catch (JsonException e)
		{
			L.e(this, e);
			finish();
		}
	}

	private void initView()
	{
		headerView = new TextView(this);
		headerView.setTextColor(getResources().getColor(R.color.text_list_label));
		headerView.setTextSize(15);
		headerView.setText(keypoint.getName());
		getThemePlugin().applyBackgroundColor(headerView, android.R.color.white);
		// dip2pix converts the 10 and 15 dp paddings to pixels for the current screen density.
		int paddingH = UIUtils.dip2pix(10);
		int paddingV = UIUtils.dip2pix(15);
		headerView.setPadding(paddingH, paddingV, paddingH, paddingV);
		// The header is added before any adapter is set, which older ListView versions require for
		// header views.
		listView.addHeaderView(headerView);
	}

	private void initLoader(Bundle savedInstanceState)
	{
		// Loader id 28 keeps this loader apart from the tree screen's 27. The callback reads and
		// writes children, and onLoaded renders whatever that field then holds.
		mContextDelegate.getLoaderManager().initLoader(28, savedInstanceState,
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
						return LoadingKeypointExtensionDialog.class;
					}

					@Override
					protected List<Keypoint> innerLoadData() throws Exception
					{
						return loadKeypoints();
					}

					@Override
					protected void saveData(List<Keypoint> data)
					{
						children = data;
					}

					@Override
					protected List<Keypoint> getData()
					{
						return children;
					}

					@Override
					protected void onLoaded()
					{
						renderViews(children);
					}
				});
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_keypoint_extension;
	}

	@Override
	protected int getWindowBgResId()
	{
		return R.color.bg_keypoint_extenstion;
	}

	protected void renderViews(List<Keypoint> keypoints)
	{
		if (CollectionUtils.isEmpty(keypoints))
		{
			// An adapter is still set below in both branches, so an empty result also replaces any
			// rows shown earlier.
			UIUtils.showEmptyView(rootContainer, "没有考点扩展");
		}
		else
		{
			UIUtils.dismissEmptyView(rootContainer);
		}
		// Every render builds a new adapter instead of updating the previous one.
		InnerAdapter adapter = new InnerAdapter(this);
		adapter.setItems(keypoints);
		listView.setAdapter(adapter);
	}

	private class InnerAdapter extends FbListAdapter<Keypoint>
	{
		public InnerAdapter(Context context)
		{
			super(context);
		}

		@Override
		protected int getReuseId()
		{
			return R.id.adapter_keypoint_extension_detail;
		}

		@Override
		protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent)
		{
			return new KeypointExtensionDetailItemView(context);
		}

		@Override
		protected void bindView(int position, View view)
		{
			KeypointExtensionDetailItemView itemView = (KeypointExtensionDetailItemView) view;
			// Each row is rendered with the course id together with its own keypoint.
			itemView.render(getCourseId(), getItem(position));
		}
	}

	protected abstract List<Keypoint> prepareKeypoints();

	protected abstract List<Keypoint> loadKeypoints() throws ApiException, RequestAbortedException;

	@Override
	public void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyListDividerColor(listView, R.color.divider);
		// headerView is null until initView runs, and it stays null when onCreate finishes early,
		// so this check guards both cases.
		if (headerView != null)
		{
			getThemePlugin().applyBackgroundColor(headerView, R.color.bg_header_tip);
		}
	}

	protected int getKeypointId()
	{
		// This relies on keypoint being set; subclasses call it only from the queries, which run
		// after onCreate's null check.
		return keypoint.getId();
	}

	public static class LoadingKeypointExtensionDialog extends ProgressDialogFragment
	{
	}
}
