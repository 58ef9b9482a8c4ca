package com.vallenix.android.module.pay.orderlist;

/** The user's orders as /pay/finalOrders opens them: the same list as {@link OrdersActivity}. */
public class FinalOrdersActivity extends OrdersActivity {
}
