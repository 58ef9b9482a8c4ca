/*
 * Shows the tasks of one training phase in a RecyclerView through PhaseAdapter. Each onResume
 * reads the phase id from the arguments and takes TrainingApi from the activity's
 * ViewModelProvider, then either reloads the phase or runs the action queued before the user left
 * for a step. Loading walks the phase's tasks in order, fetching details only for tasks
 * TrainingProgressStore marks expanded, and may scroll to a highlighted task and step. Task and
 * step clicks arrive through PhaseAdapter.Listener.
 */
package com.vallenix.android.module.article_training.home.phase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.article_training.home.data.TrainingPhaseDetail;
import com.vallenix.android.module.article_training.home.data.TrainingStep;
import com.vallenix.android.module.article_training.home.data.TrainingTaskDetail;
import com.vallenix.android.module.article_training.home.data.TrainingTaskSummary;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.LifecycleApiObserver;

import unnamed.AbstractItemAnimator;
import java.util.function.Consumer;
import unnamed.PhaseAdapter;
import io.reactivex.Observable;
import unnamed.ScrollCallback;
import unnamed.StepAccessChecker;
import unnamed.TrainingApi;
import unnamed.TrainingProgressStore;
import androidx.lifecycle.ViewModelProvider;

/*
* phase 对应的 fragment
 */
public class PhaseFragment extends FbFragment implements PhaseAdapter.Listener {
    /**
     * Read from the "phase_id" argument on each onResume, 0 when no arguments are set.
     */
    public long phaseId;
    public RecyclerView recyclerView;
    public PhaseAdapter adapter;
    /**
     * Null until the first phase load; a null value makes the next onResume reload, which is what
     * resetPhaseDetail relies on.
     */
    public TrainingPhaseDetail phaseDetail;
    public TrainingApi trainingApi;
    public Consumer<TrainingPhaseDetail> phaseUpdateCallback;
    /**
     * Set by step clicks and prepareStepAction, a newer one replacing the old; it runs once on a
     * resume that does not reload.
     */
    public Runnable pendingStepAction; // 返回刷新用
    // 判断滚动位置相关
    public long highlightTaskId;
    public long highlightStepId;
    public ScrollCallback scrollCallback;

    public static PhaseFragment newInstance(long phaseId) {
        Bundle bundle = new Bundle();
        bundle.putLong("phase_id", phaseId);
        PhaseFragment fragment = new PhaseFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Calls phaseUpdateCallback only when the phase is not yet finished, the given task is
     * finished and every other task in phaseDetail is finished; the given task is skipped by id
     * since its copy there may hold an older status. Tasks A finished, B unfinished and C given: B
     * stops the check.
     */
    public final void checkPhaseFinished(TrainingTaskDetail task) {
        if (!phaseDetail.isFinished() && task.isFinished()) {
            for (TrainingTaskSummary it : phaseDetail.getTasks()) {
                if (it.getId() != task.getId() && !it.isFinished()) {
                    return;
                }
            }
            if (phaseUpdateCallback != null) {
                phaseUpdateCallback.accept(phaseDetail);
            }
        }
    }

    /**
     * Opens at most one step: the first unlocked, parsed material or reward step not yet marked
     * viewed. The loop stops there even if StepAccessChecker refuses it, and a row refresh is
     * queued only when it opened. For steps theory, viewed material, unviewed reward, the reward
     * opens.
     */
    public void prepareStepAction(@NonNull FbFragment fragment, @NonNull TrainingTaskDetail detail) {
        for (TrainingStep s : detail.getSteps()) {
            if (s.isLocked() || s.getStepInfo() == null) {
                continue;
            }
            int type = s.getStepInfo().getType();
            if ((type == TrainingStep.TYPE_MATERIAL || type == TrainingStep.TYPE_VALLENIX_REWARD) && !TrainingProgressStore.isStepViewed(detail.getId(), s.getId())) {
                if (StepAccessChecker.openStep(fragment, detail, s)) {
                    pendingStepAction = () -> refreshStep(detail.getId(), s.getId());
                }
                break;
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(container.getContext());

        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() != null) {
            phaseId = getArguments().getLong("phase_id", 0);
        }

        ViewModelProvider viewModelFactory = new ViewModelProvider(getFbActivity());
        trainingApi = viewModelFactory.get(TrainingApi.class);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof AbstractItemAnimator) {
            ((AbstractItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // A reload wins over a queued action, which is left for a later resume that needs no
        // reload.
        if (phaseDetail == null || highlightTaskId != 0 || highlightStepId != 0) {
            loadPhase();
        } else if (pendingStepAction != null) {
            pendingStepAction.run();
            pendingStepAction = null;
        }
    }

    public void resetPhaseDetail() {
        phaseDetail = null;
    }

    public void loadPhase() {
        getDialogManager().showProgress(getFbActivity(), "");
        // Stores the phase and, the first time this phase id is seen, expands its first task. The
        // adapter is built once from the first loaded phase; later loads only push tasks via
        // updateTask.
        trainingApi.getPhaseDetail(phaseId).flatMap(phase -> {
            phaseDetail = phase;

            if (!TrainingProgressStore.isPhaseInitialized(phase.getId())) {
                TrainingProgressStore.markPhaseInitialized(phase.getId());
                if (phase.getTasks().size() > 0) {
                    TrainingProgressStore.setTaskExpanded(phase.getTasks().get(0).getId(), true);
                }
            }
            if (adapter == null) {
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof AbstractItemAnimator) {
                    ((AbstractItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                adapter = PhaseAdapter.create(this, recyclerView, phaseDetail, this);
            }
            return Observable.fromIterable(phase.getTasks());
        }).concatMap(it -> {
            if (highlightTaskId != 0) {
                TrainingProgressStore.setTaskExpanded(it.getId(), it.getId() == highlightTaskId);
            }
            if (TrainingProgressStore.isTaskExpanded(it.getId())) {
                return trainingApi
                        .getTaskDetail(it.getId())
                        .onErrorReturnItem(new TrainingTaskDetail());
            } else {
                return Observable.just(it);
            }
        }).subscribe(new LifecycleApiObserver<TrainingTaskSummary>(this) {
            @Override
            public void onNext(@NonNull TrainingTaskSummary summary) {
                // Rows with id 0 are not handed to the adapter; posting defers the update to the
                // RecyclerView's message queue.
                if (summary.getId() != 0) {
                    recyclerView.post(() -> adapter.updateTask(summary));
                }
                if (summary instanceof TrainingTaskDetail) {
                    prepareStepAction(PhaseFragment.this, ((TrainingTaskDetail) summary));
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getDialogManager().dismissProgress();
                // After 100 ms the highlighted row's screen y goes to scrollCallback if both
                // exist; the targets are cleared either way so the next resume doesn't reload for
                // them.
                recyclerView.postDelayed(() -> {
                    if (adapter != null) {
                        int index = adapter.getPosition(highlightTaskId, highlightStepId);
                        View view = recyclerView.getChildAt(index);
                        if (view != null && scrollCallback != null) {
                            int[] pos = new int[2];
                            view.getLocationOnScreen(pos);
                            scrollCallback.scrollTo(pos[1]);
                        }
                        // reset data
                        highlightTaskId = 0;
                        highlightStepId = 0;
                        scrollCallback = null;
                    }
                }, 100);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Highlight targets are not cleared here, so the next onResume tries the load
                // again.
                getDialogManager().dismissProgress();
            }
        });
    }

    public final void refreshStep(long taskId, long stepId) {
        int index = adapter.getPosition(taskId, stepId);
        adapter.notifyItemChanged(index);
    }

    /**
     * Runs on return from a theory, exercise or guide step: refreshes the task, may open its next
     * unviewed step, then checks for phase completion.
     */
    public final void loadTaskDetail(long taskId) {
        getDialogManager().showProgress(getFbActivity(), "");
        trainingApi.reloadTaskDetail(taskId, true).subscribe(new ApiObserverNew<TrainingTaskDetail>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                getDialogManager().dismissProgress();
            }
            @Override
            public void onSuccess(TrainingTaskDetail detail) {
                recyclerView.post(() -> adapter.updateTask(detail));
                prepareStepAction(PhaseFragment.this, detail);
                checkPhaseFinished(detail);
            }
        });
    }

    public void setPhaseUpdateCallback(Consumer<TrainingPhaseDetail> callback) {
        phaseUpdateCallback = callback;
    }

    /**
     * Takes effect on the next onResume, which reloads while either id is non-zero; 0 means no
     * target.
     */
    public void setHighlightTarget(long taskId, long stepId, ScrollCallback callback) {
        highlightTaskId = taskId;
        highlightStepId = stepId;
        scrollCallback = callback;
    }

    @Override
    public void onTaskClick(TrainingTaskSummary s, int index) {
        if (adapter == null || phaseDetail == null) {
            return;
        }
        // Collapsing redraws the row from the phase's own summary without a fetch; expanding marks
        // the task expanded only after its detail loads, so a failed fetch leaves it collapsed.
        if (TrainingProgressStore.isTaskExpanded(s.getId())) {
            TrainingProgressStore.setTaskExpanded(s.getId(), false);
            recyclerView.post(() -> {
                for (int i = 0; i < phaseDetail.getTasks().size(); i++) {
                    if (phaseDetail.getTasks().get(i).getId() == s.getId()) {
                        adapter.updateTask(phaseDetail.getTasks().get(i));
                        break;
                    }
                }
                recyclerView.invalidateItemDecorations();
            });
        } else {
            getDialogManager().showProgress(getFbActivity(), "");
            trainingApi
                    .getTaskDetail(s.getId())
                    .subscribe(new ApiObserverNew<TrainingTaskDetail>(this) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getDialogManager().dismissProgress();
                        }

                        @Override
                        public void onSuccess(TrainingTaskDetail task) {
                            TrainingProgressStore.setTaskExpanded(s.getId(), true);
                            recyclerView.post(() -> {
                                adapter.updateTask(task);
                                recyclerView.invalidateItemDecorations();
                            });
                            prepareStepAction(PhaseFragment.this, task);
                        }
                    });
        }
    }

    @Override
    public void onStepClick(TrainingTaskDetail task, TrainingStep step, int index) {
        // Past this check the step's parsed content is dereferenced, so it must be non-null.
        if (!StepAccessChecker.openStep(this, task, step)) {
            return;
        }
        int type = step.getStepInfo().getType();
        // In an unfinished task, theory, exercise and guide steps reload the whole task on return,
        // which also runs checkPhaseFinished; a finished task queues nothing. Other kinds refresh
        // only their row.
        if (type == TrainingStep.TYPE_THEORY || type == TrainingStep.TYPE_EXERCISE || type == TrainingStep.TYPE_AMIDE_GUIDE) {
            if (!task.isFinished()) {
                pendingStepAction = () -> loadTaskDetail(task.getId());
            }
        } else {
            pendingStepAction = () -> refreshStep(task.getId(), step.getId());
        }
    }
}
