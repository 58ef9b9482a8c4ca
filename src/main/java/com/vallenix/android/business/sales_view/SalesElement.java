package com.vallenix.android.business.sales_view;

import java.io.Serializable;

/**
 * Adds Serializable to SalesLayoutView.Element so it can travel in a Bundle.
 */
public class SalesElement extends SalesLayoutView.Element implements Serializable {

    /** A teacher shown in a product's description, with the tag the sales page gives them. */
    public static class TeacherWithTag extends com.vallenix.android.common.data.BaseData {
    }
}
