/*
 * A menu dialog for a question page holding a font size bar, a day/night theme switch and an
 * optional collect button. Static factories build the arguments; onShow reads them, pushes the
 * content below the status and action bars, and wires the controls. The collect button shows the
 * state read from CollectionManager and is refreshed on "update.collect" broadcasts. A tap posts a
 * CollectEvent instead of changing that state here. Switching the theme dismisses the menu and
 * recreates the activity.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.theme.ThemePlugin;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.bar.FontBar;
import com.vallenix.android.common.broadcast.BroadcastConfig;

import unnamed.CourseManager;
import unnamed.CollectEvent;
import unnamed.CollectionManager;
import unnamed.DevLogger;
import unnamed.FontSettings;
import unnamed.DisplayUtils;
import unnamed.WindowUtils;

public class QuestionMoreDialogFragment extends FbDialogFragment {
    @ViewId(R.id.wrapper_content)
    private ViewGroup wrapperContent;

    // 字体大小
    @ViewId(R.id.fontbar)
    private FontBar fontBar;

    // 换肤
    @ViewId(R.id.checked_theme)
    private CheckedTextView checkedTheme;

    // 收藏
    @ViewId(R.id.container_collect)
    private ViewGroup containerCollect;
    @ViewId(R.id.wrapper_collect)
    private ViewGroup wrapperCollect;
    @ViewId(R.id.btn_collect)
    private CheckedTextView btnCollect;
    @ViewId(R.id.text_collect)
    private TextView textCollect;

    private int courseId;
    private int questionId;
    private int from;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getHostActivity(), R.style.UniDialog);

        View contentView = LayoutInflater.from(getHostActivity()).inflate(R.layout.modal_question_more, null);

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also clears any text selection held by the activity's UbbSelectorPair.
                dismiss();
                UbbSelectorPair.getInstance(getActivity()).clearSelection();
            }
        });

        // 沉浸式消息栏
        WindowUtils.setImmersive(dialog.getWindow());

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        //去掉高亮和背景蒙层
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setDimAmount(0.0f);
    }


    @Override
    protected void onShow(final Dialog dialog) {
        super.onShow(dialog);

        // Both are -1 when the arguments lack them; isCollected treats questionId -1 as not
        // collected.
        courseId = getArguments().getInt("course_id", -1);
        questionId = getArguments().getInt("questionId", -1);


        boolean actionEnable = getArguments().getBoolean("action_enable", false);

        boolean hasCollect = getArguments().getBoolean("has_collect", false);  // 是否支持收藏.

        // 引用该类的来源.
        from = getArguments().getInt("from", 0);


        // Example: a 24 px status bar and a 48 px action bar give a 72 px top margin, so the menu
        // content starts right below the question's action bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wrapperContent
                .getLayoutParams();
        params.topMargin = DisplayUtils.getStatusBarHeight() +
                getResources().getDimensionPixelOffset(R.dimen.universal_question_action_bar_height);

        if (!hasCollect) {
            // 没有收藏的情况下，收藏选项暂时不展示.
            containerCollect.setVisibility(View.GONE);
        } else {
            updateCollectView();
            // The collect row shows its state either way but responds to taps only when
            // action_enable is true.
            wrapperCollect.setEnabled(actionEnable);
            wrapperCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the action about to happen: collect when unchecked, cancel when
                    // checked. The button is not toggled here; its state changes only through
                    // updateCollectView, for example on an update.collect broadcast.
                    if (!btnCollect.isChecked()) {
                        DevLogger.getInstance().log(getActivity(), "fb_question_bar_collection");
                    } else {
                        DevLogger.getInstance().log(getActivity(), "fb_question_bar_cancel_collection");
                    }
                    postCollectEvent(btnCollect.isChecked());
                }
            });
        }

        fontBar.setDelegate(new FontBar.Delegate() {
            @Override
            public void onFontSizeChanged(int size) {
                setFontSize(size);
            }
        });
        // The bar starts at the saved size, and each change is saved straight to FontSettings.
        fontBar.setDefaultFontSize(FontSettings.getInstance().getFontSize());
        // Checked means the day theme is active.
        checkedTheme.setChecked(ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY);

        checkedTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevLogger.getInstance().log(getActivity(), "fb_question_bar_switch");

                // The check mark flips first, then toggleTheme saves the opposite theme and
                // recreates the activity.
                checkedTheme.toggle();
                toggleTheme();
            }
        });

    }

    private static void setFontSize(int size) {
        FontSettings.getInstance().setFontSize(size);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        // Only update.collect is handled here; any other action goes to the base class.
        if (action.equals("update.collect")) {
            updateCollectView();
        } else {
            super.onBroadcast(intent);
        }
    }

    private boolean isCollected() {
        if (questionId != -1) {
            // Looks the question up within the course that CourseManager returns for courseId.
            return CollectionManager.getInstance().isCollected(CourseManager.getInstance().getTiCourse(courseId), questionId);
        }
        return false;
    }

    // 更新收藏的按钮状态.
    private void updateCollectView() {
        btnCollect.setChecked(isCollected());
        // The label follows the check state: checked offers to cancel, unchecked offers to
        // collect.
        textCollect.setText(btnCollect.isChecked() ? "取消收藏" : "收藏本题");
    }

    private void postCollectEvent(boolean checkedCollect) {
        // Sends the negation of the current state: a checked button sends false, an unchecked one
        // true.
        CollectEvent collectEvent = new CollectEvent(!checkedCollect);
        collectEvent.send(getContext());
    }


    private void toggleTheme() {
        ThemePlugin.THEME currentTheme = ThemePlugin.getInstance().getTheme();
        // DAY goes to NIGHT, and any other theme goes to DAY.
        ThemePlugin.THEME toTheme = (currentTheme == ThemePlugin.THEME.DAY) ?
                ThemePlugin.THEME.NIGHT :
                ThemePlugin.THEME.DAY;
        ThemePlugin.getInstance().setTheme(toTheme);
        // The activity is recreated so the new theme takes effect; this dialog goes first, so it
        // does not come back with the recreated activity.
        dismiss();
        getActivity().recreate();
    }


    /**
     * Collect menu: has_collect is true, the collect row is enabled per actionEnable, and the
     * caller's from value is stored.
     */
    public static Bundle newCollectArguments(int courseId, int questionId, int positionX, boolean actionEnable, int from) {
        Bundle args = createBaseArguments(courseId, questionId, positionX);
        args.putBoolean("action_enable", actionEnable);
        args.putBoolean("has_collect", true);  // 是否支持收藏.
        // 引用该类的来源.
        args.putInt("from", from);

        return args;
    }

    public static Bundle newNoCollectArguments(int courseId, int questionId, int positionX, boolean actionEnable, int from) {
        // Built on newArguments, then action_enable is overwritten with the caller's value;
        // has_collect stays false.
        Bundle args = newArguments(courseId, questionId, positionX);
        args.putBoolean("action_enable", actionEnable);
        args.putBoolean("has_collect", false);  // 是否支持收藏.
        // 引用该类的来源.
        args.putInt("from", from);

        return args;
    }


    /**
     * Plain menu: actions enabled, no collect option.
     */
    public static Bundle newArguments(int courseId, int questionId, int positionX) {
        Bundle args = createBaseArguments(courseId, questionId, positionX);
        args.putBoolean("action_enable", true);
        args.putBoolean("has_collect", false);  // 是否支持收藏.

        return args;
    }

    /**
     * A question pager's menu: no collect option, and its actions only on a question page (not on
     * a chapter or the answer card).
     */
    public static Bundle newQuestionBundle(int courseId, int questionId, int positionX, boolean isQuestionType) {
        Bundle args = newArguments(courseId, questionId, positionX);
        args.putBoolean("action_enable", isQuestionType);
        return args;
    }

    /**
     * Same bundle as newArguments.
     */
    public static Bundle newDefaultArguments(int courseId, int questionId, int positionX) {
        Bundle args = newArguments(courseId, questionId, positionX);

        return args;
    }

    /**
     * Shared keys read in onShow are course_id and questionId; position_x is stored alongside
     * them.
     */
    private static Bundle createBaseArguments(int courseId, int questionId, int positionX) {
        Bundle args = new Bundle();
        args.putInt("course_id", courseId);
        args.putInt("questionId", questionId);
        args.putInt("position_x", positionX);

        return args;
    }
}
