/*
 * Confirms a successful payment. It reads the bought product from the intent and reloads the
 * logged-in user from the server through a loader. It then shows the product's duration, the
 * user's new expiry date and a button that goes home. The loader keeps the fetched user both in
 * this activity's field and as the login user.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.HomeOnBack;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.GetUserApi;
import com.vallenix.android.servant.data.Product;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.fragment.dialog.FullscreenDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

@HomeOnBack
public class PaySuccessActivity extends BaseActivity {
    private Product product;

    private User user;

    public static class LoadingUserDialog extends FullscreenDialogFragment {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        // A product that cannot be parsed finishes the activity before the loader is set up.
        String jsonProduct = getIntent().getStringExtra("product");
        try {
            product = JsonMapper.parseJsonObject(jsonProduct, Product.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }
        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        // Loader id 12 is started with the saved state as its arguments; LoadingUserDialog is the
        // dialog class given to the callback while the user is fetched.
        getSupportLoaderManager().initLoader(12, args, new FbLoaderCallback<User>() {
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
                // The API callbacks are left empty because the result is taken from the return
                // value of syncCall.
                GetUserApi api = new GetUserApi(getUserLogic().getLoginUserId()) {
                    @Override
                    protected void onSuccess(User result) {
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                    }
                };
                User user = api.syncCall(PaySuccessActivity.this);
                // The fetched user is stored as the login user before it is returned, so the new
                // expiry time is kept there too.
                getUserLogic().saveLoginUser(user);

                return user;
            }

            @Override
            protected void saveData(User data) {
                // saveData and getData share the user field, which onLoaded then reads.
                user = data;
            }

            @Override
            protected User getData() {
                return user;
            }

            @Override
            protected void onLoaded() {
                paySuccessView().setText(
                        getString(R.string.pay_success_expire_date, product.getDuration()));
                // The expiry date is read from the user just fetched and formatted by
                // DateUtils.chineseDate.
                expireTimeView().setText(DateUtils.chineseDate(user.getExpireTime()));
                btnStartPractice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.toHome(PaySuccessActivity.this);
                    }
                });
            }
        });
    }

    private TextView paySuccessView() {
        return (TextView) findViewById(R.id.text_pay_success);
    }

    private View btnStartPractice() {
        return findViewById(R.id.btn_start_practice);
    }

    private TextView expireTimeView() {
        return (TextView) findViewById(R.id.text_expire_time);
    }
}
