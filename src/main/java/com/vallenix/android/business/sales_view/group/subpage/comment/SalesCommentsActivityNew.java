package com.vallenix.android.business.sales_view.group.subpage.comment;

import com.vallenix.android.business.sales_view.SalesCommentsActivity;

/** The buyers' comments as a sales group's page opens them (/sales/comments/new/{typeId}/{targetId}). */
public class SalesCommentsActivityNew extends SalesCommentsActivity {
}
