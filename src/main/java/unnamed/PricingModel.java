package unnamed;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

/** The price of what a pay screen sells: its product's pay price, none (0) until the product is known. */
public class PricingModel {
    private ProductInfo productInfo;

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public float getPayPrice() {
        return productInfo == null ? 0 : productInfo.getPayPrice();
    }
}
