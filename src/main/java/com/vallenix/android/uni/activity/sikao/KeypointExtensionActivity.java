/*
 * Shows a keypoint's name as a list header above a list of related keypoints. Subclasses supply
 * the starting list and the network fetch. onCreate reads the keypoint from the "keypoint" intent
 * extra, seeds the keypoints field from provideKeypoints, adds the header, and then starts a
 * loader. The loader's callback reads and replaces that same field, runs fetchKeypoints in
 * loadData, and renders through showKeypoints once data is ready. If the extra cannot be parsed,
 * the screen finishes before any view work happens.
 */
package com.vallenix.android.uni.activity.sikao;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.servant.ui.adapter.KeypointExtensionDetailItemView;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import unnamed.DataLoader;
import unnamed.DataLoaderCallback;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;

/**
 * 考点扩展的父类
 */
public abstract class KeypointExtensionActivity extends BaseCourseActivity {

    @ViewId(R.id.load_more_listview)
    private ListView listView;
    @ViewId(R.id.root_container)
    private ViewGroup rootContainer;

    private TextView headerView;

    /**
     * Keypoint parsed from the intent; its name is the header text. It stays null when parsing
     * throws, which makes onCreate stop early.
     */
    protected QKeypoint listKeypoint;
    /**
     * Shared by onCreate, which sets the initial value, and the loader callback, which returns it
     * from getData and replaces it in setData.
     */
    private List<Keypoint> keypoints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseKeypoint();
        // A keypoint that could not be read leaves nothing to show.
        if (listKeypoint == null) {
            finish();
            // finish() alone does not end onCreate, so the return keeps buildHeader from calling
            // getName on a null keypoint.
            return;
        }
        // Seeded before loadKeypoints so the loader's getData sees the subclass's list instead of
        // null.
        keypoints = provideKeypoints();
        // The header is added here, before showKeypoints sets any adapter; older Android releases
        // only accepted header views added before setAdapter.
        buildHeader();
        loadKeypoints(savedInstanceState);
    }

    /**
     * On a RuntimeException from JSON parsing, the error is logged and finish is called.
     * listKeypoint keeps its previous value, which is null on first creation, so onCreate's null
     * check also returns.
     */
    protected void parseKeypoint() {
        try {
            listKeypoint = JsonUtils.fromJson(
                    getIntent().getStringExtra("keypoint"), QKeypoint.class);
        } catch (RuntimeException e) {
            Logger.error(this, e);
            finish();
        }
    }


    private void buildHeader() {
        headerView = new TextView(this);
        headerView.setTextColor(getResources().getColor(R.color.text_2F2F32));
        headerView.setTextSize(15);
        headerView.setText(listKeypoint.getName());

        headerView.setBackgroundResource(R.color.bg_view_bg_white_corner_2dp);
        // Padding is 10dp on the left and right and 15dp on the top and bottom, converted to
        // pixels for setPadding.
        int widthPx = DisplayUtils.dp2px(10);
        int heightPx = DisplayUtils.dp2px(15);
        headerView.setPadding(widthPx, heightPx, widthPx, heightPx);

        listView.addHeaderView(headerView);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
    }

    /**
     * Load id 28 goes through the screen's loader together with the saved state. The
     * task only reads and writes the activity's keypoints field, and onDataReady renders whatever
     * that field holds afterwards.
     */
    private void loadKeypoints(Bundle savedInstanceState) {
        getSupportLoaderManager().initLoader(28, savedInstanceState, new DataLoaderCallback() {
            @Override
            public void setData(Object data) {
                // Raw cast: the loader hands back whatever loadData returned, which here is the
                // List from fetchKeypoints.
                saveKeypoints((List) data);
            }

            @Override
            public Object getData() {
                return currentKeypoints();
            }

            @Override
            public Object loadData() throws Exception {
                return loadInBackground();
            }

            @Override
            public DataLoader getLoader() {
                // Reuses the dataLoader field inherited from the activity's base class.
                return KeypointExtensionActivity.this.dataLoader;
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
                // The empty nested dialog class is shown while loading, with
                // ProgressDialogFragment's default behaviour.
                return LoadingKeypointExtensionDialog.class;
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd(boolean success) {
            }

            // Typed helpers wrap the untyped callback methods so the field and fetch keep their
            // List<Keypoint> type.
            protected List<Keypoint> loadInBackground() throws Exception {
                return fetchKeypoints();
            }

            protected void saveKeypoints(List<Keypoint> keypoints) {
                KeypointExtensionActivity.this.keypoints = keypoints;
            }

            protected List<Keypoint> currentKeypoints() {
                return KeypointExtensionActivity.this.keypoints;
            }

            @Override
            public void onDataReady() {
                showKeypoints(KeypointExtensionActivity.this.keypoints);
            }

        });
    }

    /**
     * A null or empty list shows the "没有考点扩展" empty view, and the adapter is still set with that
     * list. A non-empty list hides the empty view. Each call builds a new adapter and replaces the
     * previous one.
     */
    protected void showKeypoints(List<Keypoint> keypoints) {
        if (CollectionUtils.isEmpty(keypoints)) {
            ToastUtils.showEmptyView(rootContainer, (CharSequence) "没有考点扩展");
        } else {
            ToastUtils.hideEmptyView(rootContainer);
        }

        KeypointAdapter adapter = new KeypointAdapter(this);
        adapter.setItems(keypoints);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return com.vallenix.android.servant.R.layout.activity_keypoint_extension;
    }

    /**
     * Has no overrides; it exists to be passed by its Class object to the loader callback.
     */
    public static class LoadingKeypointExtensionDialog extends ProgressDialogFragment {

    }

    /**
     * Non-static inner class so bindView can read the activity's course id.
     */
    class KeypointAdapter extends BaseListAdapter<Keypoint> {

        public KeypointAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemResId() {
            return R.id.keypoint_list_item;
        }

        @Override
        public View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Always builds a new item view and ignores convertView and the inflater.
            return new KeypointExtensionDetailItemView(context);
        }

        @Override
        public void bindView(int position, View convertView) {
            ((KeypointExtensionDetailItemView) convertView)
                    .render(KeypointExtensionActivity.this.getCourseId(), getItem(position));
        }
    }

    /**
     * Starting list placed in keypoints before the loader starts; showKeypoints treats an empty
     * result as the empty state.
     */
    protected abstract List<Keypoint> provideKeypoints();

    /**
     * Runs from the loader's loadData; its result replaces the keypoints field through setData.
     */
    protected abstract List<Keypoint> fetchKeypoints() throws ApiException,
            RequestAbortedException;
}
