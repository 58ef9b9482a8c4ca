/*
 * Works out purchase quantity and unit price from a product list. The unit product is the first
 * one whose duration is 1.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.uni.data.pay.Product;

import java.util.List;

public class ProductUtils {
    /**
     * Quantity is the product's duration only when its id equals the unit product's id, and 1
     * otherwise. With no unit product it is always 1.
     */
    public static int getProductQuantity(final List<Product> products, final Product product) {
        int quantity = 1;
        Product unitProduct = getUnitProduct(products);
        if (unitProduct != null && product.getId() == unitProduct.getId()) {
            quantity = product.getDuration();
        }
        return quantity;
    }

    /**
     * Returns the unit product's price only when a different object in the list has the same id.
     * Otherwise it returns null, as it also does when there is no unit product.
     */
    public static Double getUnitPrice(List<Product> products) {
        Double price = null;
        Product unitProduct = getUnitProduct(products);
        if (unitProduct != null) {
            for (Product product : products) {
                if (product != unitProduct) {
                    if (product.getId() == unitProduct.getId()) {
                        price = unitProduct.getPrice();
                        break;
                    }
                }
            }
        }
        return price;
    }

    /**
     * The first match wins; returns null when no product has duration 1, including for an empty
     * list.
     */
    private static Product getUnitProduct(List<Product> products) {
        Product unitProduct = null;
        for (Product product : products) {
            if (product.getDuration() == 1) {
                unitProduct = product;
                break;
            }
        }
        return unitProduct;
    }

}
