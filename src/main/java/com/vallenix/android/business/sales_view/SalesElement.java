package com.vallenix.android.business.sales_view;

import java.io.Serializable;

/**
 * Adds Serializable to SalesLayoutView.Element so it can travel in a Bundle.
 */
public class SalesElement extends SalesLayoutView.Element implements Serializable {
}
