package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.essay.prime_manual.KeApi;
import com.vallenix.android.essay.prime_manual.buy.UserManual;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.List;
import java.util.function.LongConsumer;

/**
 * The prime manuals the user holds, the current one marked: picking another hands its id to the
 * callback and closes. With {@code showBuy} a button leads to buying another.
 */
public class ManualPickerDialog extends BaseDialog {

    private final Activity activity;
    private final LongConsumer onSelected;
    private final long currentId;
    private final boolean showBuy;

    public ManualPickerDialog(Activity activity, DialogManager dialogManager, LongConsumer onSelected, long currentId,
                              boolean showBuy) {
        super(activity, dialogManager, null);
        this.activity = activity;
        this.onSelected = onSelected;
        this.currentId = currentId;
        this.showBuy = showBuy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_manual_history_dialog);
        View buy = findViewById(R.id.buy);
        buy.setVisibility(showBuy ? View.VISIBLE : View.GONE);
        buy.setOnClickListener(v -> {
            dismiss();
            Router.getInstance().openPath(activity, "/shenlun/prime_manual/buy");
        });
        findViewById(R.id.recycler_view).setVisibility(View.GONE);
        KeApi.getInstance().getUserPrimeManual().subscribe(new ApiObserverNew<BaseRsp<List<UserManual>>>() {
            @Override
            public void onSuccess(BaseRsp<List<UserManual>> rsp) {
                showManuals(rsp.getData());
            }
        });
    }

    private void showManuals(List<UserManual> manuals) {
        ViewGroup container = findViewById(R.id.container);
        container.removeAllViews();
        if (manuals == null) {
            return;
        }
        for (UserManual manual : manuals) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.prime_manual_history_item, container, false);
            item.setText(manual.getManualReview() == null ? "" : manual.getManualReview().getTitle());
            item.setSelected(manual.getId() == currentId);
            item.setOnClickListener(v -> {
                dismiss();
                if (manual.getId() != currentId) {
                    onSelected.accept(manual.getId());
                }
            });
            container.addView(item);
        }
    }
}
