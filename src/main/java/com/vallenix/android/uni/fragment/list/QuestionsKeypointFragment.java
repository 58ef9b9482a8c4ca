/*
 * Shows a course's keypoints as a tree for one question filter and, when allowed, lets the user
 * pick keypoints to export. onActivityCreated injects the route parameters filter and tiCourse and
 * derives a ListMode from the filter. It then wires KeypointViewModel so that each keypoint list
 * reaches showKeypoints and each recent-week value reaches updateRecentWeekState. A Boolean from
 * ExportHelper.checkMemberAsync decides whether select mode is offered. In select mode a tap
 * toggles a shared Selection within the export limit; otherwise a tap routes to the keypoint. The
 * Selection is rebuilt on every non-empty load, while the adapter is created once and reused.
 */
package com.vallenix.android.uni.fragment.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.QKeypoint;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.FilterUtil;
import unnamed.KeypointViewModel;
import unnamed.ListMode;
import unnamed.LoadingHelper;
import unnamed.OrderDialog;
import unnamed.RecentWeekHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.Selection;
import unnamed.TreeDataSource;
import unnamed.mm;
import unnamed.wd;
import unnamed.wo;

public class QuestionsKeypointFragment extends FbFragment {

    @BindView
    protected TitleBar titleBar;

    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView recentWeekBtn;
    @BindView
    LinearLayout recentWeekErrorContainer;
    @BindView
    ImageView selectIcon;

    @BindView
    View orderView;

    @RequestParam
    String filter;

    @RequestParam
    String tiCourse;

    @BindView
    LinearLayout actionContainer;
    @BindView
    TextView selectAllBtn;
    @BindView
    TextView confirmExportBtn;

    private KeypointViewModel viewModel;
    private ExportHelper exportHelper;

    /**
     * Rebuilt from each non-empty keypoint list in showKeypoints, so picks do not survive a
     * reload; it is null until the first such list arrives.
     */
    private Selection selection;
    /**
     * Created on the first non-empty load and kept afterwards; later loads only replace the data
     * in its node tree.
     */
    private KeypointsAdapter adapter;
    private LoadingHelper loadingHelper;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.questions_keypoint_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must run first, because filter and tiCourse are read right below and are unset
        // until the arguments are copied into the @RequestParam fields.
        Router.getInstance().inject(getArguments(), this);
        loadingHelper = new LoadingHelper(getActivity());

        String searchKey = FilterUtil.toSearchKey(filter);
        ListCategoriesApi.Filter quesFilter = ListCategoriesApi.Filter.valueOf(filter);
        ListMode listMode = ListMode.fromFilter(quesFilter);

        titleBar.setTitle(listMode.getTitle());
        titleBar.setRightButtonVisible(false);

        // The view model is scoped to the course and filter, and both callbacks are tied to the
        // view lifecycle owner; applyFilter then passes in the search key derived from filter.
        viewModel = new KeypointViewModel(tiCourse, quesFilter);
        viewModel.keypoints.a(getViewLifecycleOwner(), keypoints -> onKeypointsLoaded(listMode, keypoints));
        viewModel.recentWeekState.a(getViewLifecycleOwner(), this::updateRecentWeekState);
        viewModel.applyFilter(searchKey);

        exportHelper = new ExportHelper(tiCourse, quesFilter, getView());
        // The value from checkMemberAsync arrives as an Object and is cast to Boolean: true turns
        // on the title bar button and select-mode handling, false keeps the button hidden.
        exportHelper.checkMemberAsync(this, tiCourse).a(getViewLifecycleOwner(), new mm() {
            @Override
            public void onChanged(Object o) {
                onSelectModeChanged((Boolean) o);
            }

            public void onSelectModeChanged(Boolean isSelectMode) {
                if (isSelectMode) {
                    enterSelectMode(listMode);
                } else {
                    titleBar.setRightButtonVisible(false);
                }
            }
        });

        // The label reads "recent week" followed by the mode's recent-week label, and tapping the
        // container toggles the recent-week filter in the view model.
        recentWeekBtn.setText(String.format("近一周%s", listMode.getRecentWeekLabel()));
        recentWeekErrorContainer.setOnClickListener(this::onRecentWeekClick);
        orderView.setOnClickListener(v -> showOrderDialog(quesFilter, v));
    }

    private void onKeypointsLoaded(ListMode listMode, List<QKeypoint> keypoints) {
        showKeypoints(keypoints, listMode);
    }

    /**
     * A state of 1 marks the recent-week container as selected and shows selectIcon; any other
     * value clears both.
     */
    private void updateRecentWeekState(Integer recentWeekState) {
        if (recentWeekState == 1) {
            recentWeekErrorContainer.setSelected(true);
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            recentWeekErrorContainer.setSelected(false);
            selectIcon.setVisibility(View.GONE);
        }
    }

    private void onRecentWeekClick(View v) {
        viewModel.toggleRecentWeek();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showOrderDialog(ListCategoriesApi.Filter quesFilter, View v) {
        // The dialog hands a chosen filter back through applyFilter, which passes it to the view
        // model as the new filter.
        new OrderDialog(getFbActivity(), getFbActivity().getDialogManager(), this::applyFilter, tiCourse,
                quesFilter.name).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void applyFilter(String newFilter) {
        viewModel.applyFilter(newFilter);
    }

    /**
     * Makes the title bar's right button exit select mode through the view model. It then
     * registers updateSelectMode on selectMode, so the button text, adapter selection and action
     * bar follow each change of that flag.
     */
    public void enterSelectMode(final ListMode listMode) {
        titleBar.setRightButtonVisible(true);
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                viewModel.exitSelectMode();
            }
        });
        viewModel.selectMode.a(getViewLifecycleOwner(), isSelectMode -> updateSelectMode(listMode, isSelectMode));
    }

    private void updateSelectMode(final ListMode listMode, Boolean isSelectMode) {
        // The right button reads "Cancel" while selecting and "Export" otherwise.
        titleBar.setRightText(isSelectMode ? "取消" : "导出");
        if (adapter != null) {
            // Passing null when leaving select mode detaches the Selection from the adapter; the
            // picks themselves stay in selection.
            adapter.setSelection(isSelectMode ? selection : null);
            adapter.notifyDataSetChanged();
        }

        if (!isSelectMode) {
            actionContainer.setVisibility(View.GONE);
        } else {
            actionContainer.setVisibility(View.VISIBLE);
            selectAllBtn.setOnClickListener(this::onSelectAllClick);
            confirmExportBtn.setOnClickListener(v -> onExportClick(listMode, v));
        }

        // Entering select mode loads the export config; leaving it hides the export hint.
        if (isSelectMode) {
            exportHelper.loadExportConfig();
        } else {
            exportHelper.hideExportHint();
        }
    }

    /**
     * Select-all goes ahead only if the export limit accepts the count of selectable keypoints. If
     * the limit refuses, the selection is left as it was, but the list is still redrawn.
     */
    private void onSelectAllClick(View v) {
        if (selection != null) {
            List<QKeypoint> keypoints = viewModel.keypoints.a();
            int selectCount = selection.countSelectable(keypoints);
            if (exportHelper.checkExportLimit(getActivity(), dialogManager(), tiCourse, selectCount)) {
                selection.setAll(keypoints);
                exportHelper.updateExportHint(getView(), selection.getCount());
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onExportClick(ListMode listMode, View v) {
        exportHelper.exportQuestions(getFbActivity(), tiCourse, listMode.getExportFilter(),
                viewModel.recentWeekState.a(), viewModel.query.a(), selection, viewModel.keypoints.a());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When wd.a returns true for the list, the tree is hidden and the mode's empty text is shown.
     * With the recent-week state at 1, a "none in the recent week" message is also passed to wo.a.
     * The selection and the adapter are left untouched in that case.
     */
    private void showKeypoints(List<QKeypoint> keypoints, final ListMode listMode) {
        if (wd.a(keypoints)) {
            showEmptyText(listMode.getEmptyText());
            recyclerView.setVisibility(View.GONE);
            if (viewModel.recentWeekState.a() == 1) {
                wo.a(String.format("近一周暂无%s", listMode.getRecentWeekLabel()));
            }
            return;
        }

        hideEmptyText();
        recyclerView.setVisibility(View.VISIBLE);
        // A fresh Selection replaces the old one on each load, so earlier picks are dropped.
        selection = new Selection(keypoints);

        if (adapter != null) {
            adapter.getNodeTree().setData(keypoints);
            // Boolean.TRUE.equals treats a null selectMode value as not selecting.
            adapter.setSelection(Boolean.TRUE.equals(viewModel.selectMode.a()) ? selection : null);
            adapter.notifyDataSetChanged();
        } else {
            // The data source is named course-filter: for example, course "c1" with filter "F"
            // gives "c1-F".
            String viewName = String.format("%s-%s", tiCourse, filter);
            TreeDataSource<QKeypoint> dataSource = new TreeDataSource<QKeypoint>(viewName);
            dataSource.setData(keypoints);
            adapter = new KeypointsAdapter(dataSource, keypoint -> onKeypointClick(listMode, keypoint));
            adapter.setSelection(Boolean.TRUE.equals(viewModel.selectMode.a()) ? selection : null);
            adapter.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
        }

        RecentWeekHelper.bind(loadingHelper, recentWeekErrorContainer, listMode.isRecentWeekVisible());
    }

    /**
     * In select mode, the count the selection would have after the toggle is checked against the
     * export limit first, so a rejected tap changes nothing. Outside select mode, the ListMode
     * builds a route for the keypoint and the router navigates to it.
     */
    private void onKeypointClick(ListMode listMode, QKeypoint keypoint) {
        if (viewModel.selectMode.a()) {
            int selectCount = selection.countIfToggled(keypoint);
            if (!exportHelper.checkExportLimit(getActivity(), dialogManager(), tiCourse, selectCount)) {
                return;
            }
            selection.toggle(keypoint);
            exportHelper.updateExportHint(getView(), selection.getCount());
            adapter.notifyDataSetChanged();
        } else {
            RouteRequest request = listMode.buildRoute(tiCourse, keypoint);
            Router.getInstance().navigate(this, request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 222 triggers a refresh; viewModel is null until onActivityCreated,
        // hence the guard. Other codes go to the superclass.
        if (requestCode == 222) {
            if (viewModel != null) {
                viewModel.refresh(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds a handler for the PDF download success action to the base broadcast config.
        return super.onCreateBroadcastConfig().onAction("action.download.paper.pdf.succ",
                this::showExportSuccessDialog);
    }

    private void showExportSuccessDialog(Intent intent) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("点击对应题库【练习】页面右上角 图标 ，在【资料缓存】中即可查看");
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.home_more_menu);
        Matrix matrix = new Matrix();
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Scales the menu icon to 75% in both axes, with filtering on: for example, a 48x48 bitmap
        // becomes 36x36.
        matrix.postScale(0.75f, 0.75f);
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        // Show the scaled menu icon in place of the word "图标"
        ImageSpan imageSpan = new ImageSpan(getActivity(), resizeBmp, ImageSpan.ALIGN_BASELINE);
        // Offsets 16 to 18 are tied to the message text, so editing the string means moving them.
        spannable.setSpan(imageSpan, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(getFbActivity())
                .setDialogManager(dialogManager())
                .setTitle(R.string.export_error_succ)
                .setMessage(spannable)
                .setPositiveButton(R.string.check_download_error_pdf)
                .setNegativeButton(null)
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        // The positive button opens the course's PDF download page with type 1:
                        // for example, tiCourse "c1" gives the path "/c1/download/pdf". The
                        // negative button is passed null.
                        Router.getInstance().launch(getActivity(), new RouteRequest.Builder()
                                .path(String.format("/%s/download/pdf", tiCourse)).param("type", 1)
                                .build());
                    }
                })
                .create()
                .show();
    }
}
