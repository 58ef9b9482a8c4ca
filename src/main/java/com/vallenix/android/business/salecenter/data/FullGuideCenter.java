package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A guide centre whose guides come with what they sell in full. */
public class FullGuideCenter extends BaseData {

    /** A guide with its sale centre's contents. */
    public static class SaleGuide extends GuideCenter.SaleGuide {
        private List<SaleContent> saleContents;

        public List<SaleContent> getSaleContents() {
            return saleContents;
        }
    }
}
