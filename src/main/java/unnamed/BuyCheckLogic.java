package unnamed;

import com.vallenix.android.business.salecenter.SaleCentersPayViewModel;
import com.vallenix.android.business.salecenter.data.ContentSPUDetail;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.SaleInfo;
import com.vallenix.android.common.activity.FbActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The check before buying from a sale centre: a sale centre (or a chosen product) whose sale has not
 * started yet stops the buy, and the user is told when it starts.
 */
public class BuyCheckLogic {

    private final GuideCenter.SaleCenter saleCenter;
    private final SaleCentersPayViewModel payViewModel;
    private SaleInfo chosenContent;

    public BuyCheckLogic(GuideCenter.SaleCenter saleCenter, SaleCentersPayViewModel payViewModel) {
        this.saleCenter = saleCenter;
        this.payViewModel = payViewModel;
    }

    /** Whether the sale centre's sale has not started yet. */
    public boolean shouldIntercept() {
        return notStarted(saleCenter);
    }

    /** Whether buying the content's chosen product is stopped. */
    public boolean isIntercepted(ContentSPUDetail detail) {
        chosenContent = detail == null ? null : detail.getChosenContent();
        return shouldIntercept() || (detail != null && notStarted(detail.getChosenContent()));
    }

    /** Tells the user that the sale starts later. */
    public void intercept(FbActivity activity) {
        long start = saleCenter == null ? 0 : saleCenter.getStartSaleTime();
        if (!notStarted(saleCenter) && notStarted(chosenContent)) {
            start = chosenContent.getStartSaleTime();
        }
        ToastUtils.show(start > 0
                ? String.format("%s 开售", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(start)))
                : "尚未开售");
    }

    private static boolean notStarted(SaleInfo info) {
        return info != null && info.getStartSaleTime() > System.currentTimeMillis();
    }
}
