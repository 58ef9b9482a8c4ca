/*
 * Lists the keypoint tree of questions that have notes, using the NOTES filter and loader 14. Each
 * row offers browsing, plus extension when the app config allows keypoint extension. Browsing
 * opens the note-solution screen for the keypoint. An "update.note" broadcast marks the list
 * stale, and the tree reloads on the next onResume.
 */
package com.vallenix.android.servant.fragment.list;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.question.NoteSolutionActivity;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.CategoryActionButton;

public class NoteHistoryFragment extends BaseHistoryFragment {

    @Override
    protected ListCategoriesApi.Filter getFilter() {
        return ListCategoriesApi.Filter.NOTES;
    }

    @Override
    protected int getLoaderId() {
        // Differs from the error list (12) and the collect list (13).
        return 14;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.tip_empty_note_question);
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
            // Logged with the note page label and the keypoint's level; the note screen then gets
            // the course id and the keypoint as JSON.
            getStatistics().logKeypointTreePracticeClick("笔记列表页", keypoint.getLevel());
            Intent intent = new Intent(getFbActivity(), NoteSolutionActivity.class);
            intent.putExtra("course_id", getCourseId());
            intent.putExtra("keypoint", keypoint.writeJson());
            startActivity(intent);
        } else if (action == CategoryActionButton.Action.EXTEND) {
            getStatistics().logKeypointTreeExtendClick(
                    "笔记列表页",
                    keypoint.getLevel());
            onKeypointExtendClick(keypoint);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("update.note", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A note update only sets the flag; the reload happens when onResume runs after the first
        // load.
        if (intent.getAction().equals("update.note")) {
            setNeedRefreshAfterResume(true);
        } else {
            super.onBroadcast(intent);
        }
    }

}
