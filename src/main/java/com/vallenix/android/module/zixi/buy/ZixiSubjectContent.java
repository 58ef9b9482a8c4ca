/*
 * One subject's offering inside a content set: the subject, its titles and description, the
 * products it contains, and its sales and status. It implements SelectionHelper.Selectable through
 * a plain selected flag, so a selection helper can read and change whether it is chosen.
 */
package com.vallenix.android.module.zixi.buy;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.SelectionHelper;

public class ZixiSubjectContent extends BaseData implements SelectionHelper.Selectable {

    private ZixiSubject subject;
    private String contentsTitle;
    private String subjectDesc;
    private List<ZixiProductInfo> contents;
    private int sales;
    private int salesLimit;
    private int saleStatus;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    public int getSales() {
        return sales;
    }

    public int getSalesLimit() {
        return salesLimit;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public ZixiSubject getSubject() {
        return subject;
    }

    public String getContentsTitle() {
        return contentsTitle;
    }

    public String getSubjectDesc() {
        return subjectDesc;
    }

    public List<ZixiProductInfo> getContents() {
        return contents;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
