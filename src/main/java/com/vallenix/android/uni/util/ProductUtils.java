/*
 * Works out purchase quantity and unit price when a product list contains a one-week (duration 1)
 * product. Both public methods look up that unit product first and compare other products to it by
 * id.
 */
package com.vallenix.android.uni.util;

import com.vallenix.android.uni.data.pay.Product;

import java.util.Iterator;
import java.util.List;

public class ProductUtils {
    /**
     * 子商品对应的购买数量
     * 如果商品集合中含有一周商品，且该商品与一周商品id相同，返回该商品的时长，否则返回1
     */
    public static int getProductQuantity(List<Product> products, Product product){
        // With a unit product of id 7 and duration 1, a product of id 7 and duration 4 gives 4.
        // Any product with another id, or a list without a unit product, gives 1.
        Product unitProduct = getUnitProduct(products);
        if(unitProduct != null && product.getId() == unitProduct.getId()) {
            return product.getDuration();
        }
        return 1;
    }

    /**
     * 获得单周商品的价格
     * 如果商品集合中含有一周商品，且还有其他与之id相同的商品，
     * 此函数将一周商品的价格返回，否则返回空
     */
    public static Double getUnitPrice(List<Product> allProducts){
        Product unitProduct = getUnitProduct(allProducts);
        if(unitProduct != null) {
            for(Product tempProduct : allProducts){
                // Compares by reference to skip the unit product itself, so only a second product
                // with the same id makes the unit price count.
                if(tempProduct != unitProduct && tempProduct.getId() == unitProduct.getId()) {
                    return unitProduct.getPrice();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first product with duration 1, or null if there is none or the list is empty.
     */
    private static Product getUnitProduct(List<Product> products) {
        Product unitProduct = null;
        for(Product product : products){
            if (product.getDuration() == 1) {
                unitProduct = product;
                break;
            }
        }
        return unitProduct;
    }
}
