/*
 * Lists the keypoint tree of collected questions, using the COLLECT filter and loader 13. Each row
 * offers browsing, plus extension when the app config allows keypoint extension. Browsing opens
 * the collected-solution screen for that keypoint. An "update.collect" broadcast only marks the
 * list stale, and the tree reloads on the next onResume.
 */
package com.vallenix.android.servant.fragment.list;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.question.CollectSolutionActivity;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.CategoryActionButton;

public class CollectHistoryFragment extends BaseHistoryFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListCategoriesApi.Filter getFilter() {
        return ListCategoriesApi.Filter.COLLECT;
    }

    @Override
    protected int getLoaderId() {
        // Differs from the error list (12) and the note list (14).
        return 13;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A collect update does not reload at once; the reload waits for onResume, where the base
        // class checks the flag.
        if (intent.getAction().equals("update.collect")) {
            setNeedRefreshAfterResume(true);
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.tip_empty_collect_question);
    }

    @Override
    protected CategoryActionButton.Action[] getActions() {
        // Example: with extendable keypoints enabled the rows offer BROWSE and EXTEND, otherwise
        // only BROWSE.
        return AppConfig.getInstance().getConfig().isKeypointExtendable() ? new CategoryActionButton.Action[] {
                CategoryActionButton.Action.BROWSE, CategoryActionButton.Action.EXTEND
        } : new CategoryActionButton.Action[] {
                CategoryActionButton.Action.BROWSE
        };
    }

    @Override
    protected void onActionClick(CategoryActionButton.Action action, Keypoint keypoint) {
        if (action == CategoryActionButton.Action.BROWSE) {
            getStatistics().logKeypointTreeBrowseClick(
                    "收藏列表页",
                    keypoint.getLevel());
            // The solution screen receives the course id and the keypoint serialized as JSON.
            Intent intent = new Intent(getFbActivity(), CollectSolutionActivity.class);
            intent.putExtra("course_id", getCourseId());
            intent.putExtra("keypoint", keypoint.writeJson());
            startActivity(intent);
        } else if (action == CategoryActionButton.Action.EXTEND) {
            getStatistics().logKeypointTreeExtendClick(
                    "收藏列表页",
                    keypoint.getLevel());
            // Each click is logged with the collect page label and the keypoint's level before it
            // is handled.
            onKeypointExtendClick(keypoint);
        }
    }
}
