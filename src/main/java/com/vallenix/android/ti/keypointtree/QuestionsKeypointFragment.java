/*
 * Shows a course's keypoint tree for one filter and lets the user narrow it to the last week,
 * change its sort order, and select keypoints for export. onActivityCreated injects the route
 * parameters and builds a QuestionsKeypointViewModel and a KeypointPage from the filter. It then
 * wires observers so that every list the view model loads is drawn by renderKeypoints. The title
 * bar's right button is offered only when ExportHelper reports export as enabled;
 * observeExportState then uses it to enter and leave edit mode, where clicks toggle items in a
 * KeypointSelection instead of opening their detail pages. A broadcast for a finished PDF download
 * is answered with a dialog that tells the user where to find the file.
 */
package com.vallenix.android.ti.keypointtree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ti.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CollectionUtils;
import java.util.function.Consumer;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ErrorOrderPopup;
import unnamed.ExportApi;
import unnamed.ExportDismissListener;
import unnamed.GuideBuilder;
import unnamed.KeypointItems;
import unnamed.KeypointPage;
import unnamed.KeypointPageFactory;
import unnamed.KeypointSelection;
import unnamed.OrderRefresh;
import unnamed.OrderUtils;
import unnamed.RecentWeekBinder;
import unnamed.RecentWeekRefresh;
import unnamed.Router;
import unnamed.DisplayUtils;

public class QuestionsKeypointFragment extends FbFragment {
    public static int TYPE_HIDE_TITLE_BAR = 1;
    @RequestParam
    public String tiCourse;
    /**
     * Created in onActivityCreated, so it is null before then; onActivityResult checks for that.
     */
    public QuestionsKeypointViewModel viewModel;

    @RequestParam
    public String filter;

    /**
     * 为 TYPE_HIDE_TITLE_BAR 时隐藏 title bar
     */
    @RequestParam
    public int type;

    @BindView
    public ViewGroup container;
    @BindView
    public TitleBar titleBar;
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public TextView recentWeekBtn;
    @BindView
    public LinearLayout recentWeekErrorContainer;
    @BindView
    public LinearLayout errorOrderContainer;
    @BindView
    public View actionContainer;
    @BindView
    public ImageView selectAllBtn;
    @BindView
    public TextView selectAllTextView;
    @BindView
    public ImageView confirmExportBtn;
    @BindView
    public ImageView memberTipIcon;
    @BindView
    public TextView orderView;
    @BindView
    public View dividerView;
    @BindView
    public TextView limitTip;

    public ExportHelper exportHelper;
    /**
     * Rebuilt on every non-empty render, so a reload drops any earlier selection. It stays null
     * until the first non-empty list arrives, and the click handlers check for that.
     */
    public KeypointSelection selector;
    public KeypointsAdapter adapter;
    public GuideBuilder recentWeekHelper;
    /**
     * If set, it receives each export-enabled result after the title bar has been updated for it.
     */
    public Consumer<Boolean> exportResultCallback;

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig actions = super.onCreateBroadcastConfig();
        // The message's characters at index 16 and 17, the two between the spaces that follow 右上角,
        // are covered by the menu icon span below. Any edit to this text must move that range with
        // it.
        actions.register("pdf.action.download.succ", intent -> {
            SpannableStringBuilder builder = new SpannableStringBuilder("点击对应题库【练习】页面右上角 图标 ，在【资料缓存】中即可查看");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_more_menu);
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Scales the icon to three quarters of its decoded size so it sits in the line of
            // text; for example, a 64 by 64 bitmap becomes 48 by 48.
            matrix.postScale(0.75f, 0.75f);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            ImageSpan span = new ImageSpan(getActivity(),
                    newBitmap, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(span, 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builderAlertDialog = new AlertDialog.Builder(getFbActivity());
            builderAlertDialog.setDialogManager(getDialogManager());
            builderAlertDialog.setTitle(R.string.export_error_succ);
            builderAlertDialog.setMessage(builder);
            builderAlertDialog.setPositiveButton(R.string.check_download_error_pdf);
            builderAlertDialog.setNegativeButton(null);
            // The dialog has only a positive button, and its result goes to ExportDismissListener
            // together with this fragment.
            builderAlertDialog.setListener(new ExportDismissListener(this));
            builderAlertDialog.create().show();
        });
        return actions;
    }

    /**
     * Draws one loaded list. An empty list shows the page's empty tip and hides the list and the
     * action bar. A non-empty list gets a fresh KeypointSelection and a fresh adapter, and the
     * getCount values of its top-level items give the number of selectable children.
     */
    public final void renderKeypoints(List<QKeypoint> data, KeypointPage keypointPage) {
        if (CollectionUtils.isEmpty(data)) {
            unnamed.ToastUtils.showEmptyView(container, keypointPage.getEmptyTip());
            recyclerView.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
            // The list is empty while the last-week filter is on (state 1). The user is told so,
            // edit mode is left if it was active, and the export button is hidden so nothing can
            // be selected. With the filter off, the button stays visible.
            if (viewModel.recentWeekLiveData.getValue() == 1) {
                ToastUtils.showShort(String.format("近一周暂无%s", keypointPage.getName()));
                if (viewModel.editModeLiveData.getValue()) {
                    viewModel.toggleEditMode();
                }
                titleBar.showRightButton(false);
            } else {
                titleBar.showRightButton(true);
            }
        } else {
            titleBar.showRightButton(true);
            // Sum of the count of every top-level keypoint; for example, counts 3, 5 and 12 give
            // 20.
            int totalCount = 0;
            for (QKeypoint k : data) {
                totalCount += k.getCount();
            }
            // The limit tip appears only when the sum is exactly 20000, and the observer below
            // also hides it while edit mode is on.
            if (totalCount == 20000) {
                limitTip.setVisibility(View.VISIBLE);
            } else {
                limitTip.setVisibility(View.GONE);
            }
            // Copied into an effectively final local so the observer lambda can capture this
            // render's total.
            int finalTotalCount = totalCount;
            viewModel.editModeLiveData.observe(getViewLifecycleOwner(), v -> {
              if (!v && finalTotalCount == 20000) {
                  limitTip.setVisibility(View.VISIBLE);
              } else {
                  limitTip.setVisibility(View.GONE);
              }
            });
            unnamed.ToastUtils.hideEmptyView(container);
            recyclerView.setVisibility(View.VISIBLE);
            selector = new KeypointSelection(data);
            String label = String.format("%s-%s", tiCourse, filter);
            KeypointItems parentItems = new KeypointItems(label);
            parentItems.setKeypoints(data);
            // In edit mode a click changes the selection. Outside edit mode it opens the
            // keypoint's detail route, using the current order.
            adapter = new KeypointsAdapter(parentItems, clickedKeypoint -> {
                if (viewModel.editModeLiveData.getValue()) {
                    int nextSize = selector.indexOf(clickedKeypoint);
                    // The limit check runs before the toggle. If ExportHelper refuses, the
                    // selection, the count and the select-all flag stay unchanged.
                    if (!exportHelper.checkSelectLimit(getActivity(), getDialogManager(), tiCourse, nextSize)) {
                        return;
                    }
                    selector.toggle(clickedKeypoint);
                    exportHelper.updateSelectedCount(getView(), selector.selectedCount());
                    // The total is recomputed from data on each click, and select-all is flagged
                    // only when the selected count equals it. For example, with counts 3 and 5,
                    // all 8 children must be selected.
                    int totalChildrenCount = 0;
                    for (QKeypoint k : data) {
                        totalChildrenCount += k.getCount();
                    }
                    if (selector.selectedCount() == totalChildrenCount) {
                        viewModel.setSelectAll(true);
                    } else {
                        viewModel.setSelectAll(false);
                    }
                    // Redraws every row so the check marks follow the updated selection.
                    adapter.notifyDataSetChanged();
                } else {
                    Router.getInstance().open(this, keypointPage.getDetailRoute(tiCourse,
                            clickedKeypoint, viewModel.orderLiveData.getValue()));
                }
            });
            // The selection is attached only when edit mode is already on. Otherwise, the
            // edit-mode observer in observeExportState hands it to the adapter when the mode turns
            // on.
            if (viewModel.editModeLiveData.getValue()) {
                adapter.setSelection(selector);
            }
            adapter.attach(recyclerView);
            recyclerView.setAdapter(adapter);
            RecentWeekBinder.bind(recentWeekHelper, recentWeekErrorContainer, keypointPage.getGuideConfig());
        }
    }

    /**
     * True shows the clear-all state: the text 取消全选, a blue colour and the selected icon. False
     * shows the select-all string, a dark grey colour and the unselected icon.
     */
    public  void updateSelectAllButton(boolean isAllSelected) {
        if (!isAllSelected) {
            selectAllTextView.setText(R.string.select_all);
            selectAllTextView.setTextColor(0xFF3C464F);
            selectAllBtn.setImageResource(R.drawable.ti_icon_unselected);
        } else {
            selectAllTextView.setText("取消全选");
            selectAllTextView.setTextColor(0xFF3C7CFC);
            selectAllBtn.setImageResource(R.drawable.ti_icon_selected);
        }
    }

    /**
     * Runs each time export is reported as enabled. A right-button click first asks ExportApi
     * whether this course supports export, and edit mode toggles only when the answer is yes.
     */
    public void observeExportState(KeypointPage keypointPage) {
        titleBar.showRightButton(true);
        titleBar.setBarClickListener(new TitleBar.BarClickListener() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                ExportApi.getInstance().supportExport(tiCourse)
                        .subscribe(new BaseApiObserver<Boolean>(getViewLifecycleOwner()) {
                            @Override
                            public void onSuccess(Boolean support) {
                                // When export is unsupported, a centred toast with white 15sp text
                                // on a custom background is shown.
                                if (!support) {
                                    Toast mToast = Toast.makeText(getContext(),
                                            "暂不支持错题导出", Toast.LENGTH_SHORT);
                                    LinearLayout toastLayout = (LinearLayout) mToast.getView();
                                    // Toast.getView() can return null for text toasts on newer
                                    // Android versions. In that case the styling is skipped and
                                    // the plain toast still shows.
                                    if (toastLayout != null) {
                                        toastLayout.setBackgroundResource(R.drawable.ti_error_export_toast_bg);
                                        TextView v = (TextView) toastLayout.getChildAt(0);
                                        v.setTextSize(15);
                                        v.setTextColor(0xFFFFFFFF);
                                    }
                                    mToast.setGravity(Gravity.CENTER, 0, 0);
                                    mToast.show();
                                } else {
                                    // When leaving edit mode, the selection is cleared before the
                                    // toggle, so entering edit mode again starts with nothing
                                    // selected.
                                    if (getSelector(QuestionsKeypointFragment.this) != null &&
                                            getViewModel(QuestionsKeypointFragment.this).editModeLiveData.getValue()) {
                                        // 退出
                                        getSelector(QuestionsKeypointFragment.this).clear();
                                    }
                                    getViewModel(QuestionsKeypointFragment.this).toggleEditMode();
                                }
                            }
                        });
            }
        });
        viewModel.editModeLiveData.observe(getViewLifecycleOwner(), v -> {
            // Edit mode shows 取消 (cancel) in blue; otherwise the button shows 导出 (export). The
            // adapter holds the selection only while edit mode is on.
            titleBar.setRightText(v ? "取消" : "导出");
            titleBar.setRightTextColor(v ? R.color.fb_blue : R.color.fbui_color_menu_text);
            if (adapter != null) {
                adapter.setSelection(v ? selector : null);
                adapter.notifyDataSetChanged();
            }
            if (!v) {
                actionContainer.setVisibility(View.GONE);
            } else {
                actionContainer.setVisibility(View.VISIBLE);
                // These listeners are assigned again each time edit mode turns on, and they read
                // selector when clicked, so they use whatever list was rendered last.
                selectAllBtn.setOnClickListener(view -> {
                    if (selector != null) {
                        List<QKeypoint> data = viewModel.keypointsLiveData.getValue();
                        // 进行全选或全部取消选择
                        if (exportHelper.checkSelectLimit(getActivity(), getDialogManager(), tiCourse, selector.countOf(data))) {
                            selector.toggleAll(data);
                            viewModel.toggleSelectAll();
                            exportHelper.updateSelectedCount(getView(), selector.selectedCount());
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                viewModel.selectAllLiveData.observe(getViewLifecycleOwner(), allSelect -> updateSelectAllButton(allSelect));
                confirmExportBtn.setOnClickListener(view -> {
                    // With no list rendered yet there is nothing to export, so the click is only
                    // tracked.
                    if (selector == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Passes the current last-week state, order, selection and full list, so the
                    // export matches what is on screen.
                    exportHelper.export(getFbActivity(), tiCourse, keypointPage.getExportType(), viewModel.recentWeekLiveData.getValue(),
                            viewModel.orderLiveData.getValue(), selector, viewModel.keypointsLiveData.getValue());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            if (v) {
                exportHelper.onEnterEditMode();
            } else {
                exportHelper.onExitEditMode();
            }
        });
    }

    /**
     * Sets up the screen once the activity exists. The route parameters are injected first because
     * filter, tiCourse and type are read right after.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Router.getInstance().injectParams(getArguments(), this);
        recentWeekHelper = new GuideBuilder(getActivity());
        // The filter's name picks both the stored order and the page setup.
        ListCategoriesApi.Filter filterItem = ListCategoriesApi.Filter.valueOf(filter);
        String selectedOrder = OrderUtils.getOrder(filterItem.name);
        KeypointPage keypointPage = KeypointPageFactory.create(filterItem);
        titleBar.setTitle(keypointPage.title());
        titleBar.setRightTextSize(14);
        titleBar.showRightButton(false);
        if (type == TYPE_HIDE_TITLE_BAR) {
            titleBar.setVisibility(View.GONE);
        }

        // The list observer is attached before changeOrder starts the first load, so the first
        // result reaches renderKeypoints.
        viewModel = new QuestionsKeypointViewModel(tiCourse, filterItem);
        viewModel.keypointsLiveData.observe(getViewLifecycleOwner(), data -> renderKeypoints(data, keypointPage));

        // State 1 means the last-week filter is on: the container is highlighted and its label is
        // shown in bold.
        viewModel.recentWeekLiveData.observe(getViewLifecycleOwner(), recentWeekState -> {
           if (recentWeekState == 1) {
               recentWeekErrorContainer.setSelected(true);
               recentWeekBtn.setTypeface(Typeface.DEFAULT_BOLD);
           } else {
               recentWeekErrorContainer.setSelected(false);
               recentWeekBtn.setTypeface(Typeface.DEFAULT);
           }
        });

        // This observer and the next one both set errorOrderContainer's selected state, and
        // whichever fires last decides it.
        viewModel.orderTypeLiveData.observe(getViewLifecycleOwner(), orderOpen -> {
            if (orderOpen == 1) {
                errorOrderContainer.setSelected(true);
            } else {
                errorOrderContainer.setSelected(false);
            }
        });

        viewModel.errorOrderSelectedLiveData.observe(getViewLifecycleOwner(), orderSelected -> {
            if (orderSelected) {
                errorOrderContainer.setSelected(true);
            } else {
                errorOrderContainer.setSelected(false);
            }
        });

        // Storing the saved order also starts the first load, which may use cached data.
        viewModel.changeOrder(selectedOrder);
        // The value desc shows 新添加在前 (newest first), and any other value shows 新添加在后 (newest
        // last).
        orderView.setText(selectedOrder.equals("desc") ? "新添加在前" : "新添加在后");
        // Created before any load result can arrive, because results are delivered on the main
        // thread after this method returns. The click handler in renderKeypoints uses it.
        exportHelper = new ExportHelper(tiCourse, filterItem, getView());
        exportHelper.loadExportEnabled(this, tiCourse).observe(getViewLifecycleOwner(), v -> {
            if (v) {
                observeExportState(keypointPage);
            } else {
                titleBar.showRightButton(false);
            }
            if (exportResultCallback != null) {
                exportResultCallback.accept(v);
            }
        });
        // update ui
        recentWeekBtn.setText(String.format("近一周%s", keypointPage.getName()));
        // Toggling the last-week filter reloads the list. Select-all is reset both on screen and
        // in the view model. In edit mode with a selection, RecentWeekRefresh is posted 200 ms
        // later.
        recentWeekErrorContainer.setOnClickListener(view -> {
            viewModel.toggleRecentWeek();
            updateSelectAllButton(false);
            if (viewModel.selectAllLiveData.getValue()) {
                viewModel.toggleSelectAll();
            }
            if (viewModel.editModeLiveData.getValue() && selector != null) {
                recentWeekErrorContainer.postDelayed(new RecentWeekRefresh(this), 200);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        errorOrderContainer.setOnClickListener(view -> {
            // Height left for the popup below the title bar and the filter row, with a 20dp
            // margin. For example, a 1600px container, a 150px title bar, a 120px row and 20dp of
            // 60px at 3x density leave 1270px.
            int popAvailableHeight = container.getHeight() -
                    (titleBar.getHeight() +
                            recentWeekErrorContainer.getHeight() +
                            DisplayUtils.dp2px(20.0f));
            ErrorOrderPopup popup = new ErrorOrderPopup(getFbActivity(),
                    newOrder -> {
                        viewModel.changeOrder(newOrder);
                        viewModel.toggleOrderType();
                        viewModel.selectErrorOrder();
                        // The label is read back through OrderUtils for this filter, not taken
                        // from newOrder.
                        orderView.setText(OrderUtils.getOrder(filterItem.name).equals("desc") ? "新添加在前" : "新添加在后");
                        updateSelectAllButton(false);
                        if (viewModel.selectAllLiveData.getValue()) {
                            viewModel.toggleSelectAll();
                        }
                        if (viewModel.editModeLiveData.getValue() && selector != null) {
                            recentWeekErrorContainer.postDelayed(new OrderRefresh(this), 200);
                        }
                        orderView.setTypeface(Typeface.DEFAULT_BOLD);
                        errorOrderContainer.setSelected(viewModel.isErrorOrderSelected());
                    },
                    popAvailableHeight,
                    tiCourse,
                    filterItem.name);
            popup.showAsDropDown(dividerView, 50, 10);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Request code 222 reloads the list with a forced cache refresh; every other code goes to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 强制刷新列表
        if (requestCode == 222) {
            if (viewModel != null) {
                viewModel.loadKeypoints(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.ti_keypoint_tree_fragment, container, false);
    }

    /**
     * Static accessors that the anonymous API observer in observeExportState uses to reach this
     * fragment's view model, selection and export helper.
     */
    public static QuestionsKeypointViewModel getViewModel(QuestionsKeypointFragment thiz) {
        return thiz.viewModel;
    }

    public static KeypointSelection getSelector(QuestionsKeypointFragment thiz) {
        return thiz.selector;
    }

    public static ExportHelper getExportHelper(QuestionsKeypointFragment thiz) {
        return thiz.exportHelper;
    }
}
