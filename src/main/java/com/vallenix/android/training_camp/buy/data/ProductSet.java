/*
 * One purchasable product set in the camp pay sheet, read through Gson. Its exam contents form a
 * tree: parent contents, each with optional category children, whose leaves hold products. The
 * static select methods walk that tree to choose one product. They keep a previously chosen
 * product by matching product id, or else default to the first leaf found, and set the selected
 * flags on contents, products and sets. ProductItem adds discount state that lives only in memory.
 */
package com.vallenix.android.training_camp.buy.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.training_camp.buy.pay.CampExamContent;
import com.vallenix.android.training_camp.buy.pay.CampProductInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.CollectionUtils;
import java.util.Objects;
import unnamed.PriceInfo;
import unnamed.Selectable;

public class ProductSet extends BaseData implements PriceInfo, Selectable {

    /**
     * Either key casing in the JSON fills this list.
     */
    @SerializedName(value = "examTypeContents", alternate = {"examTypecontents"})
    private List<CampExamContent> examTypeContents;

    private float floorPrice;

    private float topPrice;

    public String title;

    public String subjectTitle;

    public boolean recommended;

    public String recommendTitle;

    public String benefitTitle;

    /**
     * Transient, so Gson and Java serialization skip it; selection is UI state that starts false
     * on each fetched set.
     */
    public transient boolean selected;

    /** The set's products as the camp buy sheet lists them (PayDialog). */
    public List<ProductItem> contents;

    public String getTitle() {
        return title;
    }

    public List<ProductItem> getContents() {
        return contents;
    }

    public List<CampExamContent> getExamTypeContents() {
        return examTypeContents;
    }

    @Override
    public float getTopPrice() {
        return topPrice;
    }

    @Override
    public float getFloorPrice() {
        return floorPrice;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Equality is by title alone, with two null titles counted equal, so sets sharing a title are
     * treated as the same item.
     */
    @Override
    public boolean equals(Selectable otherItem) {
        if (otherItem instanceof ProductSet) {
            return Objects.equals(getTitle(), ((ProductSet) otherItem).getTitle());
        }
        return false;
    }

    /**
     * 尝试选中 product。
     */
    public static CampProductInfo select(List<ProductSet> productSets,
                                         CampProductInfo previousChosenProduct) {
        // Example: set A has leaf products 1 and 2, set B has leaf 3, and no previous choice. A
        // picks 1 as its default and marks 2 unselected, so A is selected. Before B, product 1 is
        // cleared; B finds no id match, so B is unselected and 1 stays cleared. Because A was
        // selected, 1 is set selected again at the end and returned.
        if (previousChosenProduct != null) {
            previousChosenProduct.setSelected(false); //清楚选中状态
        }
        boolean chosenSelected = false;
        for (ProductSet productSet : productSets) {
            if (previousChosenProduct != null) {
                previousChosenProduct.setSelected(false);
            }
            // A set without exam contents returns null here. The next set then starts with no
            // previous choice and defaults to its own first product.
            previousChosenProduct = select(productSet, previousChosenProduct);
            // A set counts as selected only if the product object carried forward ends the pass
            // marked selected.
            boolean setSelected = previousChosenProduct != null && previousChosenProduct.isSelected();
            productSet.setSelected(setSelected);
            chosenSelected |= setSelected;
        }
        if (previousChosenProduct != null && chosenSelected) {
            previousChosenProduct.setSelected(true);
        }
        return previousChosenProduct;
    }

    public static CampProductInfo select(ProductSet productSet,
                                         CampProductInfo previousChosenProduct) {
        // A null or empty contents list returns null, whatever was passed in.
        if (CollectionUtils.isEmpty(productSet.getExamTypeContents())) {
            return null;
        }
        List<CampExamContent> parentContents = productSet.getExamTypeContents();
        for (CampExamContent parentContent : parentContents) {
            // A parent with no category flag and its own product is a leaf itself.
            if (!parentContent.isHasCat() && parentContent.getContent() != null) {
                // 没有子类
                if (previousChosenProduct == null) {
                    previousChosenProduct = parentContent.getContent();
                    previousChosenProduct.setSelected(true); // 默认选中内容
                    parentContent.setSelected(true);
                } else {
                    //选中上次的选中产品
                    boolean selected = parentContent.getContent()
                            .getProductId() == previousChosenProduct.getProductId();
                    parentContent.setSelected(selected);
                    parentContent.getContent().setSelected(selected);
                }
            }
            // This check runs whether or not the branch above did, so a parent can supply both its
            // own product and child products.
            if (!CollectionUtils.isEmpty(parentContent.getExamCatContents())) {
                //有子类 需要找到末尾节点
                for (CampExamContent content : parentContent.getExamCatContents()) {
                    // Children without a product are cleared and skipped, so they can never become
                    // the default.
                    if (content.getContent() == null) {
                        content.setSelected(false);
                        continue;
                    }
                    // The first child with a product becomes the default when nothing was chosen.
                    // Later children are marked only by product-id match against it.
                    if (previousChosenProduct == null) {
                        previousChosenProduct = content.getContent();
                        previousChosenProduct.setSelected(true); // 默认选中内容
                        content.setSelected(true);
                    } else {
                        //选中上次的选中产品
                        boolean selected = content.getContent().getProductId()
                                == previousChosenProduct.getProductId();
                        content.setSelected(selected);
                        content.getContent().setSelected(selected);
                    }
                }
            }
        }
        return previousChosenProduct;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }


    /**
     * One product of a set in the camp buy sheet, with its price after discounts once asked: the
     * base discount, and the one with the coupon the user chose. The "more" cell is a placeholder.
     */
    public static class ProductItem extends CampProductInfo {
        /**
         * These four fields are transient, so none of them is filled from JSON. They are set only
         * by code in memory.
         */
        public transient boolean isMore;
        public transient boolean selected;
        private transient DiscountInfo discountInfo;
        private transient DiscountInfo userSelectedCoupon;

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public DiscountInfo getDiscountInfo() {
            return discountInfo;
        }

        public void setDiscountInfo(DiscountInfo discountInfo) {
            this.discountInfo = discountInfo;
        }

        public DiscountInfo getUserSelectedCoupon() {
            return userSelectedCoupon;
        }

        public void setUserSelectedCoupon(DiscountInfo userSelectedCoupon) {
            this.userSelectedCoupon = userSelectedCoupon;
        }
    }

    /**
     * Holds the coupon, payable and total amounts; no method here reads them.
     */
    static class FeeCalculate extends BaseData {
        private float couponFee;
        private float payFee;
        private float totalFee;

    }
}
