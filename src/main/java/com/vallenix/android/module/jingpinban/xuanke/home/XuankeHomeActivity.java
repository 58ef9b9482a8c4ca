/*
 * Runs the theme-selection screen for one task: a ViewModel loads the detail for taskId, and every
 * detail it emits rebinds the theme list and recounts selections, while the selected count feeds
 * the submit button's label. Submitting runs confirmSelection, which fetches the groups and opens
 * the shared SelectionHelper, then checkAndSubmit, which checks locally and with the server, then
 * submitChoices, which reloads the detail on success. Returned results and the back button act on
 * the same state: a returned cancellation removes a theme from both the list and the helper, and
 * leaving before submission asks first.
 */
package com.vallenix.android.module.jingpinban.xuanke.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeHomeActivityBinding;
import com.vallenix.android.module.jingpinban.xuanke.home.result.XuankeResultRequester;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.WindowUtils;
import unnamed.SelectionHelper;
import unnamed.SubmitConfirmListener;
import unnamed.ThemeAdapter;
import androidx.lifecycle.ViewModelProvider;

@Route({"/jingpinban/lessonArrangement/{taskId}"})
public class XuankeHomeActivity extends BaseActivity {

    // Named like the {taskId} placeholder in the route; every load and reload of the detail uses
    // it.
    @PathVariable
    public long taskId;
    @ViewBinding
    public JpbXuankeHomeActivityBinding binding;

    public XuankeViewModel viewModel;
    public SelectionHelper selectionHelper;
    public ThemeAdapter adapter;

    @Override
    public void initStatusBar() {
        WindowUtils.immersive(getWindow());
    }

    // Kept in a field so bindDetail can remove it before adding it again; each new detail calls
    // bindDetail, and a fresh listener each time would stack up. The bar counts as collapsed once
    // the first visible item is past position 0, or item 0's top has gone more than 20dp above the
    // list: a top of -25dp gives a white bar, dark back arrow and black title, while a top of
    // -10dp keeps the transparent look.
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            super.onScrolled(recyclerView, dx, dy);

            boolean isCollapsed;
            isCollapsed = false;

            View firstChild = recyclerView.getChildAt(0);
            int firstChildPos = recyclerView.getChildAdapterPosition(firstChild);
            if (firstChildPos > 0 || firstChild.getTop() < -DisplayUtils.dp2px(20.0F)) {
                isCollapsed = true;
            }

            binding.titleBar.setBackgroundColor(isCollapsed ? Color.WHITE : Color.TRANSPARENT);
            binding.backImg.setImageResource(isCollapsed ? R.drawable.title_bar_back : R.drawable.title_bar_back_white);
            binding.title.setTextColor(getResources().getColor(isCollapsed ? R.color.fb_black : R.color.white_default));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown before the first load and dismissed in the detail observer.
        loadingDialog.showLoading(this, "");
        binding.backImg.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewModel = new ViewModelProvider(this).get(XuankeViewModel.class);
        viewModel.loadDetail(taskId);
        // Runs on each emission, including the reloads in submitChoices and onActivityResult, so
        // the list is rebuilt and the count recomputed each time.
        viewModel.detail.observe(this, detail -> {
            loadingDialog.dismissLoading();
            bindDetail(detail);
            viewModel.refreshSelectedCount();
        });
        viewModel.selectedCount.observe(this, c -> binding.submit.setText(String.format("提交(已选%s)", c)));
    }

    public final void bindDetail(XuankeDetail detail) {
        binding.title.setText(detail.getTitle());
        WindowUtils.addStatusBarPadding(binding.titleBar);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThemeAdapter(detail);
        binding.recyclerView.setAdapter(adapter);

        ThemeAdapter.setupDecoration(binding.recyclerView);
        binding.recyclerView.removeOnScrollListener(scrollListener);
        binding.recyclerView.addOnScrollListener(scrollListener);

        // The submit bar hides once the user has submitted or the current time in milliseconds has
        // reached the end time; onBackPressed uses the same test to leave without asking.
        boolean isExpired = detail.isUserSubmitted() || System.currentTimeMillis() >= detail.getEndTime();
        binding.submitBar.setVisibility(isExpired ? View.GONE : View.VISIBLE);

        binding.submit.setOnClickListener(v -> {
            confirmSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.selectedEntry.setOnClickListener(v -> {
            confirmSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final void confirmSelection() {
        loadingDialog.showLoading(this, "");
        // Created once and reused, so later dismiss and removeTheme calls reach the same instance
        // that is showing.
        if (selectionHelper == null) {
            selectionHelper = new SelectionHelper(this);
        }
        XuankeDetail detail = viewModel.detail.getValue();
        if (detail != null) {
            XuankeResultRequester.loadYuyueGroups(this, detail, selections -> {
                loadingDialog.dismissLoading();
                // The helper's submit action is routed to checkAndSubmit with the detail.
                selectionHelper.show(detail, selections, this::checkAndSubmit);
            });
        }
    }

    public final void submitChoices(XuankeDetail detail) {
        loadingDialog.showLoading(this, "");
        // dismissAll runs whatever the outcome; only a true result reloads the detail, which
        // rebinds the screen, and closes the selection helper.
        XuankeResultRequester.submit(this, detail.getId(), b -> {
            loadingDialog.dismissAll();
            if (b) {
                viewModel.loadDetail(taskId);
                SelectionHelper helper = selectionHelper;
                if (helper != null) {
                    helper.dismiss();
                }
            }
        });
    }

    public final void checkAndSubmit(XuankeDetail detail) {
        // The local count check runs first, so an incomplete selection never reaches the server
        // request.
        if (!detail.isLocalFinished()) {
            ToastUtils.showShort("还未到主题要求选择数量，请继续选择～");
            return;
        }
        loadingDialog.showLoading(this, "");
        XuankeResultRequester.submitCheck(this, detail.getId(), check -> {
            // Three outcomes: a passing check with a tip asks for confirmation through
            // SubmitConfirmListener; a passing check without a tip submits at once, the loading
            // dialog staying up into submitChoices; a failing check shows the tip with a single
            // button and no listener.
            if (check.isResult()) {
                if (!TextUtils.isEmpty(check.getTip())) {
                    loadingDialog.dismissLoading();
                    AlertDialog.Builder c = new AlertDialog.Builder(this);
                    c.setDialogManager(loadingDialog);
                    c.setMessage(check.getTip());
                    c.setCancelable(false);
                    c.setPositiveButton("确认选择");
                    c.setNegativeButton("取消");
                    c.setListener(new SubmitConfirmListener(this, detail));
                    c.create().show();
                } else {
                    submitChoices(detail);
                }
            } else {
                loadingDialog.dismissLoading();
                AlertDialog.Builder c = new AlertDialog.Builder(this);
                c.setDialogManager(loadingDialog);
                c.setMessage(check.getTip());
                c.setCancelable(false);
                c.setPositiveButton("重新选择");
                c.create().show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 1997 reloads the detail and closes the selection helper, as a
        // successful submit does.
        if (1997 == requestCode) {
            if (resultCode == Activity.RESULT_OK && viewModel != null) {
                viewModel.loadDetail(taskId);
                SelectionHelper helper = selectionHelper;
                if (helper != null) {
                    helper.dismiss();
                }
            }
        } else if (1998 == requestCode) {
            // hasExtra is checked first, so the default of 0 is never used as an id; the theme is
            // removed from both the list and the helper, then the count is recomputed.
            if (data != null && viewModel != null && data.hasExtra("canceled_theme_id")) {
                long removedId = data.getLongExtra("canceled_theme_id", 0);
                ThemeAdapter themeAdapter = adapter;
                if (themeAdapter != null) {
                    themeAdapter.removeTheme(removedId);
                }
                SelectionHelper helper = selectionHelper;
                if (helper != null) {
                    helper.removeTheme(removedId);
                }
                viewModel.refreshSelectedCount();
            }
        }
    }

    @Override
    public void onBackPressed() {
        XuankeDetail detail = viewModel.detail.getValue();
        if (detail == null) {
            finish();
            return;
        }

        if (detail.isUserSubmitted() || System.currentTimeMillis() >= detail.getEndTime()) {
            finish();
            return;
        }

        // Finds the first group whose count differs from the requirement; unlike isLocalFinished
        // this uses !=, so a group over its requirement also counts as unfinished.
        XuankeDetail.YuyueGroup needSelect = null;
        for (XuankeDetail.YuyueGroup group : detail.getYuyueGroups()) {
            if (group.getSelectedCount() != group.getNeedSelectCount()) {
                needSelect = group;
                break;
            }
        }

        AlertDialog.Builder c = new AlertDialog.Builder(this);
        c.setDialogManager(getDialogManager());
        c.setMessage(needSelect == null ? "已选主题还未提交，确认离开吗？" : "主题还未选择完成，确认离开吗？");
        c.setPositiveButton(needSelect == null ? "提交选择" : "继续选择");
        c.setNegativeButton("离开");
        XuankeDetail.YuyueGroup unfinishedGroup = needSelect;
        c.setListener(new AlertDialog.Listener() {
            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                if (unfinishedGroup == null) {
                    // Clicking submit runs confirmSelection, the same path as tapping the button.
                    binding.submit.performClick();
                } else {
                    // Scrolls to the group's index plus one; the group at index 2 goes to adapter
                    // position 3.
                    binding.recyclerView.scrollToPosition(detail.getYuyueGroups().indexOf(unfinishedGroup) + 1);
                }
            }
        });
        c.create().show();
    }
}
