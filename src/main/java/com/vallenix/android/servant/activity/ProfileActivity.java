/*
 * Shows the logged-in user's profile: the chosen exam, buttons to choose an exam, log out and open
 * the NPS screen, and a grid of products loaded from the server. Tapping a product opens the pay
 * screen with that product as JSON. The product list comes through a loader; if its progress
 * dialog is cancelled, the DIALOG_CANCELED broadcast finishes the activity. After loading, the
 * title and the expiry line are filled from the login user held by the user logic.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.pay.PayActivity;
import com.vallenix.android.servant.api.pay.ListProductApi;
import com.vallenix.android.uni.activity.profile.NpsActivity;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.delegate.view.ProductGridDelegate;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.ProductGrid;
import com.vallenix.android.servant.ui.bar.TitleBar;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class ProfileActivity extends com.vallenix.android.uni.activity.base.BaseActivity implements BroadcastConfig.BroadcastCallback {
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Only dialog cancels are listened to; onBroadcast finishes the activity when the
        // cancelled dialog is the product loading one.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
    }

    public static class LoadingProductDialog extends ProgressDialogFragment {

    }

    private List<Product> products;

    /**
     * Attached to the grid after each render; a tapped product is passed to PayActivity as JSON
     * under the "product" extra.
     */
    private ProductGridDelegate productGridDelegate = new ProductGridDelegate() {
        @Override
        public void onItemClicked(Product product) {
            Intent intent = new Intent(ProfileActivity.this, PayActivity.class);
            intent.putExtra("product", product.writeJson());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initView();
        initLoader(savedInstanceState);
    }

    private void initView() {
        // Draws the current exam name at start; it is drawn again when the quiz screen returns OK.
        renderSelectQuizButton();
        btnSelectQuiz().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, QuizActivity.class);
                // Request code 1 is the one onActivityResult checks before drawing the exam name
                // again.
                startActivityForResult(intent, 1);
            }
        });

        btnLogout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out locally before switching to the login screen.
                getUserLogic().logout();
                ActivityUtils.toLogin(ProfileActivity.this);
            }
        });

        btnNps().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ProfileActivity.this, new Intent(ProfileActivity.this, NpsActivity.class), true);
            }
        });
    }

    private void renderSelectQuizButton() {
        com.vallenix.android.uni.data.profile.Quiz quiz = getUserLogic().getLoginUser().getQuiz();
        // A user who chose no exam here yet (the newer screens keep the followed exams apart) is asked to.
        btnSelectQuiz().setText(quiz != null ? quiz.getName() : getString(R.string.choose_quiz_please));
    }

    private Button btnNps() {
        return (Button) findViewById(R.id.btn_nps);
    }

    private Button btnSelectQuiz() {
        return (Button) findViewById(R.id.btn_select_quiz);
    }

    private Button btnLogout() {
        return (Button) findViewById(R.id.btn_logout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the quiz screen redraws the button; any other request code goes
        // to the base class.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                renderSelectQuizButton();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initLoader(Bundle args) {
        // Loader id 8 is started with the saved state as its arguments; LoadingProductDialog is
        // the dialog shown while products load.
        getSupportLoaderManager().initLoader(8, args, new FbLoaderCallback<List<Product>>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingProductDialog.class;
            }

            @Override
            protected List<Product> innerLoadData() throws Exception {
                // Callbacks stay empty; the list is taken from the return value of syncCall.
                ListProductApi api = new ListProductApi() {
                    @Override
                    protected void onSuccess(List<Product> result) {
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                    }
                };
                return api.syncCall(ProfileActivity.this);
            }

            @Override
            protected void saveData(List<Product> data) {
                // saveData and getData share the products field, which onLoaded reads.
                products = data;
            }

            @Override
            protected List<Product> getData() {
                return products;
            }

            @Override
            protected void onLoaded() {
                // A zero-length array lets toArray allocate a Product array of the right size for
                // the grid.
                productGrid().render(products.toArray(new Product[0]));
                // The delegate is attached after the grid is rendered, on every load.
                productGridDelegate.delegate(productGrid());

                User user = getUserLogic().getLoginUser();
                // The title and expiry come from the login user kept by the user logic, not from
                // the loaded product list.
                titleBar().setTitle(user.getEmail());
                expireTimeView().setText(getString(R.string.profile_expire_time,
                        DateUtils.chineseDate(user.getExpireTime())));
            }
        });
    }

    private TitleBar titleBar() {
        return (TitleBar) findViewById(R.id.title_bar);
    }

    private ProductGrid productGrid() {
        return (ProductGrid) findViewById(R.id.product_grid);
    }

    private TextView expireTimeView() {
        return (TextView) findViewById(R.id.text_expire_time);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, LoadingProductDialog.class)) {
                finish();
            }
        }
    }

}
