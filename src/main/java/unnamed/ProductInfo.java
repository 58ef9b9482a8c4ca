package unnamed;

import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.common.data.BaseData;

/** The product a pay screen sells: the content chosen in a sale centre, under its content's title. */
public class ProductInfo extends BaseData {
    private final String title;
    private final Product product;

    public ProductInfo(String title, Product product) {
        this.title = title;
        this.product = product;
    }

    public String getTitle() {
        return title;
    }

    public Product getProduct() {
        return product;
    }
}
