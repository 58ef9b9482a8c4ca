/*
 * Presents a panel that slides up for choosing a subject and then a product before paying.
 * onCreate shows a toast and closes at once if no subject contents arrived. Otherwise it builds a
 * single-choice subject grid and a horizontal product list, selects the first subject and a
 * default product, and slides the panel up. Picking a subject swaps the notes, pay button state
 * and product list. Picking a product updates the note and the product that pay sends. Back, a tap
 * on the root container and a pay click with a product all slide the panel down and finish.
 */
package com.vallenix.android.one_to_one.lecture.home;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.module.pay.contentset.ContentProductInfo;
import com.vallenix.android.one_to_one.reservation.data.O2ORenewalInfo;
import com.vallenix.android.module.pay.contentset.ContentSubject;
import com.vallenix.android.module.pay.contentset.SubjectContent;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.selectable.SelectableGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLogger;
import unnamed.SubjectItemBinder;
import unnamed.ProductAdapter;
import unnamed.SalesStatusFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;
import unnamed.SmoothInterpolator;


import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

public class One2OneLectureProductsActivity extends BaseActivity {

    /**
     * These fields are filled from request params by the router. subjectContents must be
     * non-empty, and its index 0 is the initial subject.
     */
    @RequestParam
    String entrySource;
    @RequestParam
    private List<SubjectContent> subjectContents;
    @RequestParam
    private O2ORenewalInfo renewalInfo;

    @BindView
    protected ViewGroup contentContainer;
    @BindView
    protected ViewGroup rootContainer;

    @BindView
    SelectableGroup<ContentSubject> subjectSelectGroup;
    @BindView
    TextView subjectNoteView;
    @BindView
    TextView productTitleView;
    @BindView
    RecyclerView productSelectGroup;
    @BindView
    TextView productNoteView;
    @BindView
    TextView payView;
    private ProductAdapter productAdapter;
    /**
     * The product the pay button sends. It is set whenever a product note is shown and is null
     * until then.
     */
    private ContentProductInfo selectedProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on API 26, where the platform rejects fixed orientation requests from
        // translucent activities; this activity's background is transparent.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }

        // With no subject contents nothing can be shown, so the activity shows a failure toast and
        // finishes before any view is set up.
        if (!hasSubjectContents()) {
            ToastUtils.show("加载失败");
            finish();
            return;
        }

        // setupViews must run first, because selectDefaultProduct ends in
        // productAdapter.setProducts and the adapter is created there.
        setupViews();
        populateSubjects();
        // Shows the first subject, matching populateSubjects, which marks only index 0 as
        // selected.
        showContent(subjectContents.get(0));
        selectDefaultProduct(subjectContents.get(0).getContents());

        slideToUp(contentContainer);

        EventLogger.track(20018017L);
    }

    protected boolean hasSubjectContents() {
        return !CollectionUtils.isEmpty(subjectContents);
    }

    private void onRootClick(View view) {
        closeWithAnimation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupViews() {
        rootContainer.setOnClickListener(this::onRootClick);
        // Three columns with a single choice, and a selected subject cannot be deselected, so a
        // tap can only move the selection.
        SelectableGroup.Config groupConfig = new SelectableGroup.Config.Builder()
                .columnCount(3)
                .horizontalSpacing(DisplayUtils.dp2px(10))
                .verticalSpacing(DisplayUtils.dp2px(15))
                .multiSelectable(false)
                .deselectable(false)
                .build();
        subjectSelectGroup.setup(new SubjectItemBinder(R.layout.o2o_pay_subject_item),
                this::onSubjectSelected, groupConfig);


        productSelectGroup.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        productAdapter = new ProductAdapter(this::onProductSelected);
        productSelectGroup.setAdapter(productAdapter);
        payView.setOnClickListener(this::onPayClick);
    }

    /**
     * Finds the first subject content whose subject id equals the chosen one, picks its default
     * product and shows its texts. An id with no match changes nothing.
     */
    private void onSubjectSelected(ContentSubject subject, List<ContentSubject> subs) {
        for (SubjectContent content : subjectContents) {
            if (content.getSubject().getId() != subject.getId()) {
                continue;
            }
            selectDefaultProduct(content.getContents());
            showContent(content);
            break;
        }
    }

    /**
     * Returns Void to fit the adapter's callback type. The choice only updates the note and
     * selectedProduct.
     */
    private Void onProductSelected(ContentProductInfo o2OProductInfo) {
        showProductNote(o2OProductInfo);
        return null;
    }

    private void onPayClick(View view) {
        // With no product chosen yet, the click is logged but nothing opens and the panel stays.
        if (selectedProduct == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                .path("/one2one/lecture/pay")
                .param("source", entrySource)
                .param("productInfo", selectedProduct);
        // Invitation params are added only when the renewal has a teacher and a non-empty dealer
        // code; the teacher's name becomes the owner name.
        if (renewalInfo != null && renewalInfo.getTeacher() != null
                && !StringUtils.isEmpty(renewalInfo.getDealerCode())) {
            builder
                    .param("invitationCode", renewalInfo.getDealerCode())
                    .param("invitationOwnerName", renewalInfo.getTeacher().getName());
        }
        RouteRequest request = builder.build();
        Router.getInstance().open(getActivity(), request);
        closeWithAnimation();
        EventLogger.track(20018018L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void populateSubjects() {
        List<ContentSubject> subjects = new ArrayList<>();
        for (int i = 0; i < subjectContents.size(); i++) {
            ContentSubject subject = subjectContents.get(i).getSubject();
            // Only index 0 is marked selected, which clears any earlier flag on the other
            // subjects.
            subject.setSelected(i == 0);
            subjects.add(subject);
        }
        subjectSelectGroup.setItems(subjects);
    }

    private void showContent(SubjectContent content) {
        if (StringUtils.isEmpty(content.getSubjectDesc())) {
            subjectNoteView.setVisibility(View.GONE);
        } else {
            subjectNoteView.setText(content.getSubjectDesc());
            subjectNoteView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(content.getContentsTitle())) {
            productTitleView.setVisibility(View.GONE);
        } else {
            productTitleView.setText(content.getContentsTitle());
            productTitleView.setVisibility(View.VISIBLE);
        }

        // The formatted status goes to the optional product_status view. When the sale status is
        // -1 or 1, it also goes to the pay button, which is then disabled; any other status
        // enables the button with the fixed pay label.
        CharSequence payText = SalesStatusFormatter.formatStatus(content);
        TextView statusView = findViewById(R.id.product_status);
        if (statusView != null) {
            statusView.setText(payText);
        }
        boolean disabled = content.getSaleStatus() == -1 || content.getSaleStatus() == 1;
        payView.setText(disabled ? payText : "去支付");
        payView.setEnabled(!disabled);
    }

    private void selectDefaultProduct(List<ContentProductInfo> products) {
        // Keeps a product that is already flagged as selected. Otherwise it flags the first: with
        // three products and none flagged, index 0 becomes selected.
        boolean hasSelected = false;
        for (ContentProductInfo info : products) {
            if (info.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected && CollectionUtils.isNotEmpty(products)) {
            products.get(0).setSelected(true);
        }
        onProductsChanged(products);
    }

    /**
     * Shows the note of the first selected product, then hands the whole list to the adapter. With
     * none selected, the note and selectedProduct keep their previous values.
     */
    public void onProductsChanged(List<ContentProductInfo> productInfos) {
        for (ContentProductInfo info : productInfos) {
            if (info.isSelected()) {
                showProductNote(info);
                break;
            }
        }
        productAdapter.setProducts(productInfos);
    }

    private void showProductNote(ContentProductInfo product) {
        selectedProduct = product;
        productNoteView.setText(product.getNote());
    }

    /**
     * Back does not finish at once; the activity ends when the slide-down animation completes.
     */
    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    private void closeWithAnimation() {
        slideToBottom(contentContainer);
    }

    @Override
    public void setupStatusBar() {
        WindowUtils.enableImmersive(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.o2o_lecture_products_activity;
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }

    public void slideToUp(View view) {
        // Moves the view from one full height of itself below (Y 1.0) to its place (Y 0.0) over
        // 300 ms. Fill-after keeps it at the end position.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setInterpolator(new SmoothInterpolator());
        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }

    public void slideToBottom(View view) {
        // The reverse of slideToUp: it moves the view down by its own height. Finishing waits for
        // the end callback so the slide can be seen.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Empty animations replace the window's exit transition, so only the slide is
                // visible.
                overridePendingTransition(R.anim.pay_anim_empty, R.anim.pay_anim_empty);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slide.setInterpolator(new SmoothInterpolator());
        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }


}
