/*
 * Lists papers in a ListView loaded through a ListPaperApi that the subclass supplies, and lets
 * the user open one. Tapping a paper either resumes its unsubmitted exercise or creates a new one
 * through CreateExerciseApi while CreatingExerciseDialog shows. The tapped paper's id is kept in
 * tempPaperId, which survives instance state, so that when an "update.exercise" broadcast arrives
 * the matching paper is given that exercise and the list is rebuilt. Cancelling the creating
 * dialog cancels this fragment's pending requests.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.api.paper.ListPaperApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.servant.fragment.dialog.CreatingExerciseDialog;
import com.vallenix.android.servant.ui.paper.PaperItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

import unnamed.CourseManager;

public abstract class BasePaperFragment extends BaseFragment implements BroadcastConfig.BroadcastCallback {
    protected List<Paper> papers;
    /**
     * -1 means no paper is waiting for an exercise; a tap sets it, and a matched update clears it.
     */
    private int tempPaperId = -1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paper, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored before the loader starts, so an update broadcast after recreation can still
        // match the tapped paper.
        if (savedInstanceState != null && savedInstanceState.containsKey("tempPaperId")) {
            tempPaperId = savedInstanceState.getInt("tempPaperId");
        }
        initLoader(savedInstanceState);
    }
    
    private void initLoader(Bundle args) {
        // Loader id 4, given the saved state as args; while loading, the progress view takes the
        // list's place.
        getLoaderManager().initLoader(4, args, new FbLoaderCallback<List<Paper>>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected void onShowProgress() {
                UIUtils.hideView(listView());
                UIUtils.showView(progressView());
            }

            @Override
            protected void onDismissProgress() {
                UIUtils.hideView(progressView());
                UIUtils.showView(listView());
            }

            @SuppressWarnings("rawtypes")
            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                return null;
            }

            @Override
            protected List<Paper> innerLoadData() throws Exception {
                ListPaperApi api = onCreateApi();
                return api.syncCall(getFbActivity());
            }

            @Override
            protected void saveData(List<Paper> data) {
                // The loaded list lives in papers, which the adapter and onBroadcast also read.
                BasePaperFragment.this.papers = data;
            }

            @Override
            protected List<Paper> getData() {
                return BasePaperFragment.this.papers;
            }

            @Override
            protected void onLoaded() {
                // A fresh adapter is set on each load so the list shows the current papers.
                listView().setAdapter(new InnerAdapter());
            }

        });
    }

    protected ListView listView() {
        return (ListView) getView().findViewById(R.id.list_view);
    }
    
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this)
                .addConfig("update.exercise", this);
    }

    protected abstract ListPaperApi onCreateApi();

    /** The papers are those of the current course (the flat list asked for all of them in one page). */
    protected int getCourseId() {
        return CourseManager.getInstance().getDefaultCourseId();
    }

    private TransparentProgressView progressView() {
        return (TransparentProgressView) getView().findViewById(R.id.progress);
    }

    private class InnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before any load, papers is null and the list is empty.
            return papers == null ? 0 : papers.size();
        }

        @Override
        public Paper getItem(int position) {
            return papers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row, which the cast assumes is a PaperItem; a new one is made
            // only when none is given.
            PaperItem itemView = (PaperItem) convertView;
            if (itemView == null) {
                itemView = new PaperItem(getFbActivity());
            }
            itemView.render(getItem(position));
            // The listener is set again on every bind, so a reused row opens the paper at its
            // current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Paper paper = getItem(position);
                    // The id is stored before either branch, so a later "update.exercise" can find
                    // this paper.
                    tempPaperId = paper.getId();
                    // An existing, unsubmitted exercise is resumed; with no exercise, or a
                    // submitted one, a new exercise is created.
                    if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
                        ActivityUtils.toQuestion(getFbActivity(), getCourseId(), paper.getExercise().getId());
                    } else {
                        mContextDelegate.showDialog(CreatingExerciseDialog.class);
                        new CreateExerciseApi.CreateExerciseApiPaper(getCourseId(),
                                CreateExerciseApi.CreateExerciseApiPaper.newForm(getItem(position).getId())) {

                            @Override
                            protected void onSuccess(Exercise exercise) {
                                // The new exercise is saved for the current course, with the flag
                                // false, before its question screen opens.
                                getQuestionLogic().saveExercise(getCourseId(), exercise, false);
                                ActivityUtils.toQuestion(getFbActivity(), getCourseId(), exercise.getId());
                            }

                            @Override
                            protected void onAccountExpired() {
                                // The flat list has no expiry dialog: onFailed below tells of it.
                            }

                            @Override
                            protected void onFailed(ApiException exception) {
                                L.e(this, exception);
                                UIUtils.toast(R.string.create_exercise_failed);
                            }

                            @Override
                            protected void onFinish() {
                                mContextDelegate.dismissDialog(CreatingExerciseDialog.class);
                            }
                        }.call(getFbActivity());
                    }
                }
            });
            return itemView;
        }

    }
    
    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Cancelling the creating dialog aborts this fragment's pending requests.
            if (broadcast.match(this, CreatingExerciseDialog.class)) {
                mContextDelegate.cancelRequests();
            }
        } else if (intent.getAction().equals("update.exercise")) {
            // The paper holds the business exercise: the sent one (UpdateExerciseIntent's JSON) is read as that.
            com.vallenix.android.business.question.data.Exercise exercise;
            try {
                exercise = JsonMapper.parseJsonObject(intent.getStringExtra("exercise"),
                        com.vallenix.android.business.question.data.Exercise.class);
            } catch (JsonException e) {
                L.e(this, e);
                return;
            }
            // Only sheets of type 1 are handled; parsing may give null, and papers is null before
            // the first load.
            if (exercise != null && papers != null && exercise.getSheet().getType() == 1) {
                for (int i = 0; i < papers.size(); i++) {
                    // The first paper whose id equals tempPaperId, say 42, gets the exercise, and
                    // tempPaperId goes back to -1 so later broadcasts match nothing.
                    if (papers.get(i).getId() == tempPaperId) {
                        papers.get(i).setExercise(exercise);
                        // A new adapter redraws the list so the updated paper shows its exercise.
                        listView().setAdapter(new InnerAdapter());
                        tempPaperId = -1;
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onActivityCreated can restore it after recreation.
        outState.putInt("tempPaperId", tempPaperId);
    }
}
