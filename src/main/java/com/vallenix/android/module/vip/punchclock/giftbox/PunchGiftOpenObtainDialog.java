package com.vallenix.android.module.vip.punchclock.giftbox;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.module.vip.punchclock.data.PunchAward;

/** Tells the member what the gift box held: the award received (argument under PunchAward's class name). */
public class PunchGiftOpenObtainDialog extends FbAlertDialogFragment {

    @Override
    protected CharSequence getTitle() {
        return "恭喜获得";
    }

    @Override
    protected CharSequence getMessage() {
        PunchAward award = (PunchAward) requireArguments().getSerializable(PunchAward.class.getName());
        return award == null ? null : award.title;
    }

    @Override
    protected CharSequence getNegativeButtonLabel() {
        return null;
    }
}
