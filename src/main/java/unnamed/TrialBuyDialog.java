package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.training_camp.home.trial.TrialCoupon;

import java.util.function.Consumer;

/**
 * Offers a trial user the full camp: the text the caller gives, and a buy button that names the
 * coupon; the caller hears true for buying and false for "暂不需要".
 */
public class TrialBuyDialog extends BaseDialog {
    private final String content;
    private final TrialCoupon coupon;
    private final Consumer<Boolean> result;

    public TrialBuyDialog(FbActivity activity, String content, TrialCoupon coupon, Consumer<Boolean> result) {
        super(activity, activity.getDialogManager(), null);
        this.content = content;
        this.coupon = coupon;
        this.result = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camp_trial_buy_dialog);
        ((TextView) findViewById(R.id.trial_content)).setText(content);
        ((TextView) findViewById(R.id.trial_confirm)).setText(CouponFormatter.format(coupon));
        findViewById(R.id.trial_confirm).setOnClickListener(v -> answer(true));
        findViewById(R.id.trial_cancel).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean buy) {
        dismiss();
        if (result != null) {
            result.accept(buy);
        }
    }
}
