/*
 * Shows the result screen after a purchase: it reads the bought product from the launching intent
 * as JSON, refreshes the current user from the server, and then fills in the success text and the
 * new expiry date. The JSON is parsed in onCreate before the loader starts, so the loader never
 * runs without a product. The loader callback fetches the user in innerLoadData and stores it
 * through saveData, and onLoaded reads both fields to build the text.
 */
package com.vallenix.android.servant.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.HomeOnBack;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.GetCourseSetUserApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.servant.fragment.dialog.FullscreenDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

@HomeOnBack
public class PaySuccessActivity extends BaseActivity {

    /**
     * Parsed from the "product" extra; onCreate sets it before the loader is started, which
     * onLoaded relies on when it reads the duration.
     */
    private Product product;
    /**
     * Holds the loaded user; it is null until saveData assigns it, so onLoaded depends on that
     * having run first.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives a null string here, which is passed to the parser unchanged.
        String jsonProduct = getIntent().getStringExtra("product");
        try {
            product = JsonMapper.parseJsonObject(jsonProduct, Product.class);
        } catch (JsonException e) {
            L.e(this ,e);
            // Closing the screen on bad JSON and returning skips initLoader, so no view is ever
            // filled from a null product.
            finish();
            return;
        }

        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle savedInstanceState) {
        // The loader id keys this load within the activity's LoaderManager, and savedInstanceState
        // is passed through as the loader arguments.
        getSupportLoaderManager().initLoader(3, savedInstanceState, new FbLoaderCallback<User>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return LoadingUserDialog.class;
            }

            @Override
            protected User innerLoadData() throws Exception {
                // The user is fetched again rather than read from the local cache, so the expiry
                // time includes the purchase just made.
                GetCourseSetUserApi api = new GetCourseSetUserApi(getUserLogic().getUserId());
                User user = api.syncCall(PaySuccessActivity.this);
                // Saving the fresh user updates the stored login user for other screens, not just
                // this one.
                getUserLogic().saveLoginUser(user);
                return user;
            }

            @Override
            protected void saveData(User data) {
                user = data;
            }

            @Override
            protected User getData() {
                return user;
            }

            @Override
            protected void onLoaded() {
                paySuccessView().setText(getString(R.string.pay_success_expire_date, product.getDuration()));
                // The expiry comes from the freshly loaded user, not the product, so it reflects
                // the server's total after the purchase.
                expireTimeView().setText(DateUtils.chineseDate(user.getExpireTime()));
                btnStartPractice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves the payment flow by going home instead of returning to the
                        // product list.
                        ActivityUtils.toHome(PaySuccessActivity.this);
                    }
                });
            }
        });
    }

    private View btnStartPractice() {
        return findViewById(R.id.btn_start_practice);
    }

    private TextView expireTimeView() {
        return (TextView) findViewById(R.id.text_expire_time);
    }

    private TextView paySuccessView() {
        return (TextView) findViewById(R.id.text_pay_success);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    /**
     * Empty subclass so the loader's progress dialog has its own class.
     */
    public static class LoadingUserDialog extends FullscreenDialogFragment {
    }
}
