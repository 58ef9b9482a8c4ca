package com.vallenix.android.common.network.form;

/**
 * The page of a paged list to fetch (counted from 0), and how many items a page holds; without a
 * page size the server's own is used. Subclasses add their filters with addParam.
 */
public class PageForm extends BaseForm {
    private static final String PARAM_TO_PAGE = "toPage";
    private static final String PARAM_PAGE_SIZE = "pageSize";

    public PageForm(int toPage) {
        addParam(PARAM_TO_PAGE, toPage);
    }

    public PageForm(int toPage, int pageSize) {
        this(toPage);
        addParam(PARAM_PAGE_SIZE, pageSize);
    }
}
