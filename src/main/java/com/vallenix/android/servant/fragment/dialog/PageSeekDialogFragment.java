/*
 * Shows a translucent dialog with a page seek bar and a top line whose centre marks a given x
 * position. newBundle packs the page count, current page index and x position into the arguments.
 * Moving the seek bar reports the new page to the delegate set with setDelegate, and tapping the
 * root container cancels the dialog. The seek bar renders only after layout, and the background is
 * themed once the activity is created.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.ui.DialogTopLine;
import com.vallenix.android.servant.ui.bar.PageSeekBar;

public class PageSeekDialogFragment extends FbDialogFragment {

    /**
     * Stores the count under questionCount and the index under arrayIndex, the keys
     * innerCreateDialog reads into totalPage and currentPage.
     */
    public static Bundle newBundle(int pageCount, int currIndex, int positionX) {
        Bundle arguments = new Bundle();
        arguments.putInt("questionCount", pageCount);
        arguments.putInt("arrayIndex", currIndex);
        arguments.putInt("position_x", positionX);
        return arguments;
    }

    private PageSeekBar pageSeekBar;
    private DialogTopLine dialogTopLine;
    private View backgroundView;

    private int totalPage;
    private int currentPage;

    private PageSeekDelegate delegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // applyTheme reads backgroundView, which innerCreateDialog assigns, so the dialog has to
        // be created before this runs.
        applyTheme();
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), getDialogStyle());
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.view_page_seek_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // 点击空白消失
        dialog.setCanceledOnTouchOutside(true);

        // Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.cancel();
            }
        });

        backgroundView = dialog.findViewById(R.id.view_bg);
        pageSeekBar = (PageSeekBar) dialog.findViewById(R.id.page_seek_bar);
        pageSeekBar.setOnPageChangeListener(new PageSeekBar.OnPageChangeListener() {
            @Override public void onPageChange(int page) {
                // The page change is reported only once setDelegate has been called.
                if (delegate != null) {
                    delegate.onSeekTo(page);
                }
            }
        });

        dialogTopLine = (DialogTopLine) dialog.findViewById(R.id.dialog_top_line);

        // 设置位置
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the top line across the full width, below a top margin that the line itself
        // supplies.
        layoutParams.setMargins(0, dialogTopLine.marginTop(), 0, 0);
        dialogTopLine.setLayoutParams(layoutParams);
        // Missing arguments fall back to one page, index 0 and x 0.
        totalPage = getArguments().getInt("questionCount", 1);
        currentPage = getArguments().getInt("arrayIndex", 0);
        int positionX = getArguments().getInt("position_x", 0);

        dialogTopLine.renderCenter(positionX);
        pageSeekBar.post(new Runnable() {
            @Override
            public void run() {
                // 只有当pagerseekbar分配了空间后才能render
                pageSeekBar.render(currentPage, totalPage);
            }
        });
        return dialog;
    }

    /**
     * Subclasses can override this to give the dialog another theme.
     */
    protected int getDialogStyle() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    /**
     * Replaces any earlier delegate; passing null stops page reports.
     */
    public void setDelegate(PageSeekDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(getFbActivity(), backgroundView, R.color.bg_bar);
    }

    /**
     * Receives the page chosen on the seek bar.
     */
    public static abstract class PageSeekDelegate {
        public abstract void onSeekTo(int page);
    };
}
