/*
 * Shows a list of recommended apps for the current course set and lets the user open one. A loader
 * fetches the list through ListAppRecommendationsApi and keeps it in the apps field, which the
 * loader callback and the adapter share. Tapping a row first tries ActivityUtils.toRecommendedApp.
 * If that fails, a confirm dialog is shown that carries the app as JSON in its arguments. The
 * dialog's button click comes back as a broadcast, and onBroadcast parses that JSON again and
 * opens the app's URL in a browser.
 */
package com.vallenix.android.uni.activity.profile;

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
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.ListAppRecommendationsApi;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.servant.data.profile.AppRecommendation;
import com.vallenix.android.uni.ui.profile.AppListItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class AppListActivity extends BaseActivity {
    @ViewId(R.id.list_view)
    private ListView listView;

    protected InnerAdapter adapter;

    private List<AppRecommendation> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before the loader starts, because onLoaded writes the fetched
        // list straight into it.
        adapter = new InnerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds AppRecommendation items, so the row at this position casts to
                // that type.
                AppRecommendation app = (AppRecommendation) parent.getItemAtPosition(position);
                toApp(app);
            }
        });

        // The saved instance state is passed on as the loader's argument bundle. Loader id 1 is
        // the only loader this activity registers.
        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        mContextDelegate.getLoaderManager().initLoader(1, args,
                new FbLoaderCallback<List<AppRecommendation>>() {
                    @Override
                    protected FbContextDelegate getContextDelegate() {
                        return AppListActivity.this.mContextDelegate;
                    }

                    @Override
                    protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                        return null;
                    }

                    @Override
                    protected List<AppRecommendation> innerLoadData() throws Exception {
                        // The course set is read from AppConfig when the load runs, so the list
                        // belongs to whichever course set is current at that moment.
                        CourseSet courseSet = AppConfig.getInstance().getCourseSet();
                        return new ListAppRecommendationsApi(courseSet.getId())
                                .syncCall(AppListActivity.this.getActivity());
                    }

                    @Override
                    protected void saveData(List<AppRecommendation> data) {
                        // saveData and getData both use the apps field, so the list the loader
                        // stores is the one onLoaded later hands to the adapter.
                        apps = data;
                    }

                    @Override
                    protected List<AppRecommendation> getData() {
                        return apps;
                    }

                    @Override
                    protected void onLoaded() {
                        // The whole list is replaced and then redrawn. Without
                        // notifyDataSetChanged the ListView would keep showing its old rows.
                        adapter.setItems(apps);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void toApp(AppRecommendation app) {
        boolean success = ActivityUtils.toRecommendedApp(this, app);
        if (!success) {
            // App could not be opened, ask the user whether to download it
            Bundle args = new Bundle();
            args.putString("message", getString(R.string.download_app_confirm, app.getName()));
            // The app is stored as a JSON string so that onBroadcast can rebuild it from the
            // dialog arguments after the button is clicked.
            args.putString("app", app.writeJson());
            mContextDelegate.showDialog(DownloadAppDialog.class, args);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers for dialog button clicks on top of the base configuration, so the download
        // confirmation can reach onBroadcast.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only a click from DownloadAppDialog for this activity opens the browser. Any other
            // broadcast goes to the base class so its own handling still runs.
            if (broadcast.match(this, DownloadAppDialog.class)) {
                String json = broadcast.getArguments().getString("app");
                try {
                    // If the stored JSON cannot be parsed, the error is logged and no browser is
                    // opened.
                    AppRecommendation app = JsonMapper.parseJsonObject(json, AppRecommendation.class);
                    ActivityUtils.openBrowser(this, app.getUrl());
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

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_app_list;
    }

    /**
     * Declared public static so the framework can recreate the dialog fragment. Its text is the
     * "message" entry that toApp put into the arguments.
     */
    public static class DownloadAppDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return getArguments().getString("message");
        }
    }

    /**
     * A non-static inner class, because newView builds each AppListItem with the enclosing
     * activity as its context.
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
            // The inflater and convertView are ignored and a new AppListItem is created each time.
            // bindView relies on every row view being of that type.
            return new AppListItem(AppListActivity.this);
        }

        @Override
        protected void bindView(int position, View view) {
            AppListItem itemView = (AppListItem) view;
            itemView.render(getItem(position));
        }
    }
}
