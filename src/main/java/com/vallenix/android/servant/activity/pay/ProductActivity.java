/*
 * Lists purchasable products and the user's current subscription state, and starts the payment
 * screen for a chosen product. onCreate first takes any product list cached in the in-memory
 * store, builds the numbered help text, and then starts a loader. The loader refreshes the user
 * and the product list from the server and writes both back to the shared stores. onLoaded then
 * shows the renewal tip and renders the panel. Cancelling the loading dialog, reported by
 * broadcast, closes the activity.
 */
package com.vallenix.android.servant.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.GetCourseSetUserApi;
import com.vallenix.android.servant.api.pay.ListProductApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.servant.ui.product.ProductPanel;
import com.vallenix.android.servant.util.ProductUtils;

import java.util.List;

public class ProductActivity extends BaseActivity {

    @ViewId(R.id.title_bar) private BackBar titleBar;
    @ViewId(R.id.product_panel) private ProductPanel productPanel;
    @ViewId(R.id.text_renue) private TextView renueView;
    @ViewId(R.id.text_desc) private TextView descView;

    /**
     * Starts as the cached list from the memory store and is replaced by saveData after a load;
     * onProductClick also reads it to work out the quantity.
     */
    private List<Product> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        products = getDataSource().getMemStore().getProducts();
        initView();
        initLoader(savedInstanceState);
    }

    private void initView() {
        StringBuilder builder = new StringBuilder();
        // Numbering starts at 1 and is incremented after each item, so the items stay consecutive
        // whether or not the course item is present.
        int descIndex = 1;
        String descSep = "、";
        if (getCourseLogic().isMultiCourse()) {
            Course[] courseArray = getCourseLogic().getAll();
            // An empty or null course set in multi-course mode closes the screen with a toast
            // instead of building a description.
            if (courseArray == null || courseArray.length <= 0) {
                finish();
                UIUtils.toast("课程信息不正确");
                return;
            }
            // Joins the course names with the enumeration comma, for example courses A, B and C
            // give "A、B、C"; starting from element 0 avoids a leading separator.
            String courseStr = courseArray[0].getName();
            for (int i=1; i<courseArray.length; ++i) {
                courseStr += "、" + courseArray[i].getName();
            }
            // With a course set the help text reads "1、<course desc>\n2、<charge>\n3、<platform>";
            // without one it is "1、<charge>\n2、<platform>".
            builder.append(descIndex++).append(descSep).append(
                    getString(R.string.product_help_desc_course_set, courseStr)).append("\n");
        }
        builder.append(descIndex++).append(descSep).append(
                getString(R.string.product_help_desc_charge)).append("\n");
        builder.append(descIndex++).append(descSep).append(
                getString(R.string.product_help_desc_platform));
        descView.setText(builder.toString());

        titleBar.setTitle(getString(R.string.product_title));
    }

    private void initLoader(Bundle savedInstanceState) {
        getSupportLoaderManager().initLoader(2, savedInstanceState, new FbLoaderCallback<List<Product>>() {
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
                // The user is refreshed before the products so that onLoaded, which reads the
                // login user, shows the current expiry.
                User user = new GetCourseSetUserApi(getUserLogic().getUserId()).
                        syncCall(ProductActivity.this.getActivity());
                getUserLogic().saveLoginUser(user);

                ListProductApi api = new ListProductApi();
                List<Product> products = api.syncCall(ProductActivity.this);
                // Caching the list in the memory store lets the next onCreate start from these
                // products.
                getDataSource().getMemStore().saveProducts(products);
                return products;
            }

            @Override
            protected void saveData(List<Product> data) {
                products = data;
            }

            @Override
            protected List<Product> getData() {
                return products;
            }

            @Override
            protected void onLoaded() {
                User user = getUserLogic().getLoginUser();
                String time = DateUtils.chineseTime(user.getExpireTime());
                // The same formatted expiry time goes into one of two tip strings, depending on
                // whether the subscription has already lapsed.
                if (getUserLogic().isUserExpired()) {
                    renueView.setText(getString(R.string.product_tip_expired, time));
                } else {
                    renueView.setText(getString(R.string.product_tip_always, time));
                }
                productPanel.renderView(products);
                // The click delegate is attached only after a successful load, so clicks before
                // then do nothing here.
                productPanelDelegate.delegate(productPanel);
            }
        });
    }

    /**
     * Created with the activity, so it exists before onLoaded attaches it to the panel.
     */
    private ProductPanel.ProductPanelDelegate productPanelDelegate = new ProductPanel.ProductPanelDelegate() {
        @Override
        public void onProductClick(Product product) {
            getStatistics().logProductClick(product);
            Intent intent = new Intent(ProductActivity.this, PayActivity.class);
            // The product is passed as JSON so the next screen can parse it back into a Product.
            intent.putExtra("product", product.writeJson());
            // The quantity is derived from the whole loaded list together with the chosen product,
            // so it depends on the current value of products.
            intent.putExtra("quantity", ProductUtils.getProductQuantity(products, product));
            startActivity(intent);
        }
    };

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds a listener for dialog cancellations on top of the base class's broadcast
        // configuration.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Only a cancel of this activity's own loading dialog closes the screen; cancels of
            // other dialogs are ignored.
            if (broadcast.match(this, LoadingProductDialog.class)) {
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }

    /**
     * Empty subclass that gives the product loader's progress dialog a distinct class, which the
     * cancel broadcast is matched against.
     */
    public static class LoadingProductDialog extends ProgressDialogFragment {
    }
}
