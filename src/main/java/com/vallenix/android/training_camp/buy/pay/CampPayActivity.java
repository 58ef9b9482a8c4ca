/*
 * Shows a sliding payment sheet for training camp product sets that arrive as request parameters.
 * On creation it picks an initial product set and product info. It then builds a content presenter
 * that renders the sets and reports the user's choices back through a callback into the selected
 * fields. Tapping the exam type row opens a dialog, and the choice made there marks one exam
 * content of the selected set and re-renders. Display and pay clicks are logged with the course as
 * a parameter.
 */
package com.vallenix.android.training_camp.buy.pay;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.pay.activity.base_new.BasePaySlideActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.training_camp.buy.data.ProductSet;

import java.util.Collection;
import java.util.List;

import unnamed.CampPayContentPresenter;
import unnamed.CampTrackParams;
import unnamed.CollectionUtils;
import unnamed.DimensionHelper;
import unnamed.ExamContentSelectDialog;
import unnamed.LayoutConstraintSet;
import unnamed.ObservableStream;
import unnamed.PayContentPresenter;
import unnamed.PayFactory;
import unnamed.PayHandler;
import unnamed.PayHelper;
import unnamed.ScreenHelper;
import unnamed.EventLogger;

public class CampPayActivity extends BasePaySlideActivity {

    @RequestParam
    private String tiCourse;
    @RequestParam
    private List<ProductSet> productSetList;
    private ProductSet selectedProductSet;
    private CampProductInfo selectedProductInfo;
    private CampPayContentPresenter contentPresenter;

    @Override
    public boolean hasValidParams() {
        // An empty product set list is rejected here, and selectRecommendedProductSet depends on
        // that because its fallback reads index 0.
        return !CollectionUtils.isEmpty((Collection) productSetList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26 (Android O), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        selectRecommendedProductSet(productSetList);
        CampTrackParams.put("course", tiCourse);
    }

    /**
     * The first set flagged as recommended is selected, and every other set is deselected,
     * including later recommended ones. For example, [A, B recommended, C recommended] selects B
     * and clears C.
     */
    protected void selectRecommendedProductSet(List<ProductSet> productSetList) {
        for (ProductSet productSet : productSetList) {
            CampProductInfo campProductInfo = ProductSet.select(productSet, null);
            if (productSet.recommended && selectedProductSet == null) {
                productSet.setSelected(true);
                selectedProductSet = productSet;
                selectedProductInfo = campProductInfo;
            } else {
                productSet.setSelected(false);
            }
        }
        // With no recommended set, the first set is used, but its selected flag stays false from
        // the loop.
        if (selectedProductSet == null) {
            selectedProductSet = productSetList.get(0);
            selectedProductInfo = ProductSet.select(selectedProductSet, null);
        }
    }

    @Override
    public PayContentPresenter createPayContent(PayFactory payFactory) {
       PayHelper helper = new PayHelper();
       contentPresenter = new CampPayContentPresenter();
       contentPresenter.attach(contentStub);
       ConstraintLayout container = findViewById(R.id.content_container);
       // The scroll view height is overridden on a copy of the container's constraints, which are
       // then applied back to the container.
       LayoutConstraintSet set = new LayoutConstraintSet();
       set.copyFrom(container);
       // Limit the scroll view to the screen height minus 150dp
       set.setHeight(R.id.scroll_view, ScreenHelper.screenHeight() - DimensionHelper.dpToPx(150.0F));
       set.applyTo(container);

       contentPresenter.init(helper,
               this,
               new PayHandler(this, keCourse, payFactory, helper));

       contentPresenter.render(productSetList);

        // The callback only updates the fields, so the exam dialog and later reads use whatever
        // the presenter last reported.
        contentPresenter.setCallback(new CampPayContentPresenter.Callback() {
            @Override
            public void onProductSetSelected(ProductSet productSet) {
                selectedProductSet = productSet;
            }

            @Override
            public void onProductInfoSelected(CampProductInfo productInfo) {
                selectedProductInfo = productInfo;
            }

            @Override
            public void onExamTypeClicked() {
                showExamTypeDialog();
            }
       });

       return contentPresenter;
    }

    private void showExamTypeDialog() {
        ExamContentSelectDialog dialog = new ExamContentSelectDialog(getActivityContext(), getDialogManager(), this::selectExamContent, selectedProductSet);
        dialog.show(this);
    }

    private void selectExamContent(CampExamContent content) {
        // Only the exam content that is the same instance as the chosen one becomes selected, and
        // all others in the selected set are cleared. The whole list is then rendered again.
        ObservableStream.fromIterable(selectedProductSet.getExamTypeContents())
                .forEach(examTypeContent ->
                        setContentSelected(content, examTypeContent));
        contentPresenter.render(productSetList);

    }

    private static void setContentSelected(CampExamContent content, CampExamContent examTypeContent) throws Exception {
        examTypeContent.setSelected(examTypeContent == content);
    }

    @Override
    public void onPayClicked() {
        super.onPayClicked();
        EventLogger.logEvent(10013245L, new Object[]{"course", tiCourse});
    }

    @Override
    public void onClosed() {
        super.onClosed();
    }

    @Override
    public void onShown() {
        EventLogger.logEvent(10013244L, new Object[]{"course", tiCourse});
    }

    @Override
    public int getLayoutId() {
        return R.layout.camp_pay_activity;
    }

    @Override
    public String getPageName() {
        return "camp.pay";
    }

}
