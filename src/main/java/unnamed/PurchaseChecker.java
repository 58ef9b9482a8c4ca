package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.vallenix.android.business.salecenter.data.Product;

/** Whether a product can be bought now (first is the answer, second the hint when it can't), and whether a guest is sent to buy. */
public class PurchaseChecker {

    public static Pair<Boolean, String> check(Product product) {
        if (product == null) {
            return new Pair<>(false, "商品不存在");
        }
        if (!product.isCanBuy()) {
            return new Pair<>(false, TextUtils.isEmpty(product.getCanBuyHint()) ? "暂时不能购买此商品" : product.getCanBuyHint());
        }
        return new Pair<>(true, null);
    }
    private static final PurchaseChecker INSTANCE = new PurchaseChecker();

    public static PurchaseChecker getInstance() {
        return INSTANCE;
    }

    /** A guest holds no camp: the camp home sends them to the camp's sale page instead. */
    public boolean needRedirect() {
        return !UserStore.getInstance().isLoggedIn();
    }
}
