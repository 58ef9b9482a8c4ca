/*
 * Lists recommended apps for the configured course set, loaded through a loader and shown via an
 * inner adapter. Tapping an item first tries to open the app directly. If that fails, a confirm
 * dialog is shown with the app serialized to JSON in its arguments. When the dialog's click
 * broadcast arrives, the JSON is parsed back and the app's URL is opened in a browser. Unrelated
 * broadcasts go to the base class.
 */
package com.vallenix.android.servant.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.ListAppRecommendationsApi;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.servant.data.profile.AppRecommendation;
import com.vallenix.android.servant.ui.profile.AppListItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class AppListActivity extends BaseActivity {
    @ViewId(R.id.list_view)
    private ListView listView;
    /**
     * Adapter backing the list view; its items are replaced with the loaded list in onLoaded.
     */
    protected InnerAdapter adapter;
    /**
     * Loaded recommendations, written by saveData and read back by getData.
     */
    private List<AppRecommendation> apps;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_app_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InnerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AppRecommendation app = (AppRecommendation) parent.getItemAtPosition(position);
                // A false return from toRecommendedApp means the app could not be opened directly,
                // so the download confirmation is offered instead.
                if (!ActivityUtils.toRecommendedApp(AppListActivity.this, app)) {
                    Bundle args = new Bundle();
                    args.putString("message", getString(R.string.download_app_confirm, app.getName()));
                    // The app travels as a JSON string in the dialog arguments, so onBroadcast can
                    // rebuild it from the broadcast's arguments rather than from any field.
                    args.putString("app", app.writeJson());
                    mContextDelegate.showDialog(DownloadAppDialog.class, args);
                }
            }
        });

        initLoader(savedInstanceState);
    }

    private void initLoader(final Bundle args) {
        // Loader id 1 with the saved state bundle as arguments. No dialog class is given.
        mContextDelegate.getLoaderManager().initLoader(1, args, new FbLoaderCallback<List<AppRecommendation>>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return null;
            }

            @Override
            protected List<AppRecommendation> innerLoadData() throws Exception {
                CourseSet courseSet = AppConfig.getInstance().getCourseSet();
                // Synchronous request for the configured course set's id; the raw List cast adapts
                // the call's return type to List<AppRecommendation>.
                return (List) new ListAppRecommendationsApi(courseSet.getId()).syncCall(getActivity());
            }

            @Override
            protected void saveData(List<AppRecommendation> data) {
                apps = data;
            }

            @Override
            protected List<AppRecommendation> getData() {
                return apps;
            }

            @Override
            protected void onLoaded() {
                // The whole loaded list replaces the adapter's items, and the list view is then
                // told to refresh.
                adapter.setItems(apps);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers this activity for dialog button click broadcasts so it can react to
        // DownloadAppDialog.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only broadcasts that match this activity and DownloadAppDialog are handled here;
            // other dialogs' clicks fall through to super.
            if (broadcast.match(this, DownloadAppDialog.class)) {
                String json = broadcast.getArguments().getString("app");
                try {
                    // A JsonException while rebuilding the app is logged, and no browser is
                    // opened.
                    AppRecommendation app = JsonMapper.parseJsonObject(json, AppRecommendation.class);
                    FbActivityUtils.openBrowser(this, app.getUrl());
                } catch (JsonException e) {
                    L.e(this, e);
                }
            } else {
                super.onBroadcast(intent);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Confirmation dialog whose message is the "message" argument set when it was shown.
     */
    public static class DownloadAppDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getArguments().getString("message");
        }
    }

    /**
     * List adapter that renders each AppRecommendation in an AppListItem, using
     * R.id.view_app_list_item as its reuse id.
     */
    private class InnerAdapter extends FbListAdapter<AppRecommendation> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_app_list_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // convertView is not used here; a new AppListItem is built each time this method is
            // called.
            return new AppListItem(AppListActivity.this);
        }

        @Override
        protected void bindView(int position, View view) {
            AppListItem itemView = (AppListItem) view;
            itemView.render((AppRecommendation) getItem(position));
        }
    }
}
