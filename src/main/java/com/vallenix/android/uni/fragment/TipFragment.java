/*
 * Shows a dismissible tip with optional title, message and tip lines. Callers build its arguments
 * with newArguments, and onCreate reads the same keys back. initViews then fills the three text
 * views, hiding any empty one, and wires up dismissal. Tapping the container or pressing back
 * calls dismiss. That unregisters the back callback, removes the dialog through the dialog manager
 * and notifies the DismissListener if one is set.
 */
package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.base.activity.BaseFragment;

import unnamed.StringUtils;

public class TipFragment extends BaseFragment {
    private static final String ARG_TIP = "tip";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    @ViewId(2131300760)
    private ViewGroup container;
    private FbActivity.OnBackPressedListener backPressedListener;
    private DismissListener dismissListener;
    @ViewId(2131300761)
    private TextView messageView;
    private String message;
    private String tip;
    @ViewId(2131300762)
    private TextView tipView;
    @ViewId(2131300763)
    private TextView titleView;
    private String title;

    /**
     * Called after the dialog has been removed.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static Bundle newArguments(String title, String message, String tip) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_TIP, tip);
        return bundle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments all three strings stay null, so every text view is hidden.
        if (arguments != null) {
            title = arguments.getString(ARG_TITLE);
            message = arguments.getString(ARG_MESSAGE);
            tip = arguments.getString(ARG_TIP);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131494261, null);
    }

    @Override
    public void initViews() {
        super.initViews();
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setTextOrHide(titleView, title);
        setTextOrHide(messageView, message);
        setTextOrHide(tipView, tip);
        // Registered each time initViews runs and removed again in dismiss.
        backPressedListener = new FbActivity.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                // Back counts as handled only when a DismissListener exists; the tip is dismissed
                // either way.
                if (dismiss()) {
                    return true;
                }
                return false;
            }
        };
        getFbActivity().registerOnBackPressedCallback(backPressedListener);
    }

    /**
     * Unregisters first so a later back press no longer reaches this tip; the return value reports
     * whether a listener was notified.
     */
    private boolean dismiss() {
        getFbActivity().unregisterOnBackPressedCallback(backPressedListener);
        getDialogManager().dismiss(TipFragment.class);
        if (dismissListener == null) {
            return false;
        }
        dismissListener.onDismiss();
        return true;
    }

    private void setTextOrHide(TextView textView, String text) {
        // Views missing from the layout are skipped, and empty text hides the view rather than
        // leaving a blank line.
        if (textView != null) {
            if (StringUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
}
