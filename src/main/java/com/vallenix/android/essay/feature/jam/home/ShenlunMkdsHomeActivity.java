/*
 * Screen for the essay mock-exam list, reachable from three route paths. Clicking an exam opens
 * it, with a confirmation first when the entry asks for a warning; the adapter's other callback
 * shows an enrollment dialog. The screen fills the list from the view model's result, or shows the
 * error and closes. The title bar fades as the list scrolls, and returning from an exam started
 * here reloads the list.
 */
package com.vallenix.android.essay.feature.jam.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.module.databinding.EssayMkdsHomeActivityBinding;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;

import unnamed.JamAdapter;
import unnamed.JamEnrollDialog;
import unnamed.CollectionUtils;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.NinePatchBuilder;
import androidx.lifecycle.ViewModelProvider;
import unnamed.DisplayUtils;
import unnamed.WindowUtils;
import unnamed.TitleBarColorUtils;
import unnamed.EventLogger;

@Route(value = {
        "/shenlun/jam/list",
        "/essay/jam/list",
        "/shenlun/mkds/home"
        },
        priority = 1)
public class ShenlunMkdsHomeActivity extends BaseActivity {

    @ViewBinding
    public EssayMkdsHomeActivityBinding binding;

    public JamAdapter jamAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is made translucent and transparent so the header image can draw under
        // it. The title bar then pads itself by the top inset.
        WindowUtils.setTranslucentStatus(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);

        jamAdapter = new JamAdapter(jamEnrollMeta -> {
            // Entries without the warning flag open immediately. Otherwise a dialog asks the user
            // to confirm, since this exam cannot form a joint report with an aptitude exam already
            // taken, and only the positive button opens the exam. Both paths return true.
            if (!jamEnrollMeta.getNeedWarnUser()) {
                startJamExercise(jamEnrollMeta);
                return true;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setDialogManager(getDialogManager());
            builder.setMessage("此考试与您已经参加的行测考试无法生成联合报告，是否确认参考");
            builder.setListener(new AlertDialog.Listener() { @Override public void onPositiveClick() { startJamExercise(jamEnrollMeta); } });
            builder.create().show();
            return true;
        }, jamEnrollMeta -> {
            new JamEnrollDialog(getActivity(), getActivity().getDialogManager(), jamEnrollMeta).show();
        });

        ShenlunJamHomeViewModel viewModel = new ViewModelProvider(this).get(ShenlunJamHomeViewModel.class);
        viewModel.jamsLiveData.observe(this, rsp -> {
            // A failed response without error text is ignored and the screen stays open. One with
            // error text shows a toast and finishes the activity. Since each load can post twice,
            // setData can run twice.
            if (rsp == null || !rsp.isSuccess()) {
                if (rsp != null && CollectionUtils.isNotEmpty(rsp.getError())) {
                    ToastUtils.showShort(rsp.getError());
                    finish();
                }
            } else {
                jamAdapter.setData(rsp.getData());
            }
        });
        jamAdapter.attachTo(binding.recyclerView);

        binding.titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                Router.getInstance().open(getActivity(), "/essay/jams/history/list");
            }
        });
        setupHeaderAndScroll(binding);
        viewModel.loadJams();
    }

    public final void setupHeaderAndScroll(EssayMkdsHomeActivityBinding binding) {
        // The header bitmap becomes a nine-patch so it can stretch at the marked regions instead
        // of scaling as a whole.
        Bitmap bg = BitmapFactory.decodeResource(binding.recyclerView.getResources(), R.drawable.essay_mkds_list_top_bg);
        NinePatchBuilder ninePatchBuilder = new NinePatchBuilder(bg.getWidth(), bg.getHeight());
        ninePatchBuilder.addXRegionPercent(0.5f, 1);
        ninePatchBuilder.addYRegion(bg.getHeight() - 10, 1);
        NinePatchDrawable ninePatchDrawable = ninePatchBuilder.build(binding.recyclerView.getResources(), bg);
        binding.listBg.setImageDrawable(ninePatchDrawable);

        // 9 dp and 20 dp in pixels, passed as the range arguments to every blendColor call below.
        int factor = DisplayUtils.dp2px(9);
        int halfFactor = DisplayUtils.dp2px(20);
        int normalColor = Color.TRANSPARENT;
        int endColor = Color.WHITE;

        // 标题栏避开状态栏
        binding.titleBar.setOnApplyWindowInsetsListener((view, insets) -> {
            // Left, right and bottom padding keep the view's own values. The insets are returned
            // as received.
            binding.titleBar.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                    view.getPaddingBottom());
            return insets;
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int offset = recyclerView.computeVerticalScrollOffset();
                // The clamp keeps a negative reading from pushing the background down. The
                // background moves up by exactly the scrolled distance, staying aligned with the
                // list.
                int scrollBgOffset = Math.max(0, offset);

                binding.listBg.setTranslationY(-scrollBgOffset);

                // The bar blends from transparent toward white as the list scrolls, while its
                // children blend from white toward their own colour: manatee for the right text,
                // black for the rest.
                int bgColor = TitleBarColorUtils.blendColor(offset, normalColor, endColor, factor, halfFactor);
                binding.titleBar.setBackgroundColor(bgColor);
                TitleBarColorUtils.tintChildren(binding.titleBar, v -> {
                    int textColor;
                    if (v.getId() == R.id.title_bar_right_text) {
                        textColor = v.getResources().getColor(R.color.fb_manatee);
                    } else {
                        textColor = v.getResources().getColor(R.color.fb_black);
                    }
                    return TitleBarColorUtils.blendColor(offset, endColor, textColor, factor, halfFactor);
                });

                if (getActivity() != null && getActivity().getWindow() != null) {
                    // Past 15 dp of scroll the status bar switches to dark text, and back to light
                    // at or below that. This check runs on every scroll event.
                    if (offset > DisplayUtils.dp2px(15)) {
                        WindowUtils.setStatusBarDarkFont(getActivity().getWindow());
                    } else {
                        WindowUtils.setStatusBarLightFont(getActivity().getWindow());
                    }
                }
            }
        });
    }

    public final void startJamExercise(JamEnrollMeta jamEnrollMeta) {
        RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
        requestBuilder.path("/essay/jam/exercise");
        // The exam id travels as "jamId", and the request code lets onActivityResult recognise the
        // return.
        requestBuilder.addParam("jamId", jamEnrollMeta.getJamId());
        Router.getInstance().open(getActivity(), requestBuilder.requestCode(REQUEST_JAM_EXERCISE).build());
        EventLogger.logEvent(10020300L);
    }

    // Request code that ties an exercise started by startJamExercise to its result callback.
    private static final int REQUEST_JAM_EXERCISE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, including a cancel. ViewModelProvider returns the
        // activity-scoped instance from onCreate, so the existing observer receives the new data.
        if (requestCode == REQUEST_JAM_EXERCISE) {
            new ViewModelProvider(this).get(ShenlunJamHomeViewModel.class).loadJams();
        }
    }
}
