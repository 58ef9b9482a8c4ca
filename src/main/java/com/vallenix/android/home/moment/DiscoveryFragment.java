package com.vallenix.android.home.moment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.home.HomeContentApi;
import com.vallenix.android.home.ServerListFragment;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import unnamed.PageNameProvider;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The discovery tab: the community feed, newest first, with like counts. Before privacy consent the
 * home screen binds the entry to the basic mode (home_tab_basic_mode_entry).
 */
public class DiscoveryFragment extends ServerListFragment implements PageNameProvider {
    /** The host that names the discovery sub-tab asked for (-1 for the default). */
    public interface TabIdProvider {
        int getDiscoveryTabId();
    }

    /** Opens a route and reports its result. */
    public interface ResultRouter {
        void startForResult(Context context, RouteRequest request, ActivityResultCallback<ActivityResult> callback);
    }

    public interface BasicModeEntryBinder {
        void bind(ResultRouter router, View basicModeEntry);
    }

    private BasicModeEntryBinder basicModeEntryBinder;

    private final ResultRouter resultRouter = (context, request, callback) -> Router.getInstance().open(context, request);

    public void setBasicModeEntryBinder(BasicModeEntryBinder binder) {
        this.basicModeEntryBinder = binder;
        bindBasicModeEntry();
    }

    private void bindBasicModeEntry() {
        View entry = getView() == null ? null : getView().findViewById(R.id.home_tab_basic_mode_entry);
        if (entry != null && basicModeEntryBinder != null) {
            basicModeEntryBinder.bind(resultRouter, entry);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindBasicModeEntry();
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_tab_discovery;
    }

    @Override
    protected Observable<JsonObject> load() {
        return HomeContentApi.create().getMoments();
    }

    @Override
    protected List<String> toLines(JsonObject answer) {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("moments")) {
            JsonObject m = e.getAsJsonObject();
            lines.add(getString(R.string.home_moment_item, m.get("author").getAsString(), m.get("content").getAsString(),
                    m.get("likeCount").getAsInt()));
        }
        return lines;
    }

    @Override
    public String getPageName() {
        return "discovery";
    }
}
