/*
 * Groups three dialogs used in the payment flow, each taking its text from string resources: an
 * alert about a missing address, a progress dialog while an order is generated, and a progress
 * dialog while data reloads.
 */
package com.vallenix.android.module.pay.dialog;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import com.vallenix.android.servant.R;

public class PayDialogs {

    /**
     * The subtitle is null and the confirm text comes from getConfirmButtonText; both hooks are
     * protected, so subclasses can change them.
     */
    public static class DismissAddressDialog extends FbAlertDialogFragment {

        @Override
        public CharSequence getSubtitle() {
            return getSubtitleText();
        }

        @Override
        public CharSequence getConfirmText() {
            return getConfirmButtonText();
        }

        @Override
        public String getTitle() {
            return getString(R.string.pay_no_address_alert);
        }

        protected String getConfirmButtonText() {
            return getString(R.string.btn_know);
        }

        protected String getSubtitleText() {
            return null;
        }
    }

    public static class GenOrderDialog extends FbProgressDialogFragment {

        @Override
        public String getLoadingMessage() {
            return getString(R.string.pay_gen_order);
        }

        /**
         * Dismissing the order-generation progress dialog also finishes the host activity, after
         * the base dismissal handling has run, so the user leaves the screen whenever this dialog
         * goes away.
         */
        @Override
        public void onDismissed() {
            super.onDismissed();
            getActivity().finish();
        }
    }

    public static class RefreshDataDialog extends FbProgressDialogFragment {

        @Override
        public String getLoadingMessage() {
            return getString(R.string.reload_data);
        }
    }
}
