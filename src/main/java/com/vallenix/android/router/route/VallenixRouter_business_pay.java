/*
 * Lists the payment, order, coupon, agreement, points, sales-comment and sale-center routes, and
 * maps each path pattern to the activity class that opens it. Every entry is an ACTIVITY route,
 * and all pass the same integer, 2147483647 (Integer.MAX_VALUE), as their second argument.
 * Segments in braces are placeholders filled from the path. Several patterns lead to the same
 * activity, so adding a path never requires a new screen class.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_business_pay implements RouteProvider {
	
	@Override
	public List<RouteMeta> routeList() {
		List<RouteMeta> routes = new ArrayList<>();
		// The second argument is identical for every route in this list; keep it consistent when
		// adding entries.
		routes.add(new RouteMeta("/sale/center/pay", 2147483647, com.vallenix.android.module.pay.huabei.SaleCenterPayActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/pay/finalOrders", 2147483647, com.vallenix.android.module.pay.orderlist.FinalOrdersActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/pay/orders", 2147483647, com.vallenix.android.module.pay.orderlist.OrdersActivity.class, RouteMeta.Type.ACTIVITY));
		// "/logistics" opens the same OrdersActivity as "/pay/orders".
		routes.add(new RouteMeta("/logistics", 2147483647, com.vallenix.android.module.pay.orderlist.OrdersActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/pay/coupons", 2147483647, com.vallenix.android.module.pay.couponlist.UserCouponGroupActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/pay/coupons/select", 2147483647, com.vallenix.android.module.pay.couponlist.SelectCouponGroupActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/pay/agreement", 2147483647, com.vallenix.android.module.pay.activity.PayAgreementActivity.class, RouteMeta.Type.ACTIVITY));
		// Shares PayAgreementActivity with "/pay/agreement", and adds the kePrefix and lectureId
		// placeholders.
		routes.add(new RouteMeta("/{kePrefix}/lecture/{lectureId}/smallclass/agreement", 2147483647, com.vallenix.android.module.pay.activity.PayAgreementActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/{kePrefix}/points/pay/{productId}", 2147483647, com.vallenix.android.module.pay.activity.PointsBuyActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/pay/orders/detail", 2147483647, com.vallenix.android.module.pay.orderdetail.OrderDetailActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/sales/comments/new/{typeId}/{targetId}", 2147483647, com.vallenix.android.business.sales_view.group.subpage.comment.SalesCommentsActivityNew.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/sales/group/selectTeacher", 2147483647, com.vallenix.android.business.sales_view.group.subpage.select_teacher.SelectTeacherActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/sales/comments/{typeId}/{targetId}", 2147483647, com.vallenix.android.business.sales_view.SalesCommentsActivity.class, RouteMeta.Type.ACTIVITY));
		// The ":\\d+" suffix limits centerId to digits, while the next entry accepts a bizName
		// segment. Both forms open SaleCentersActivity.
		routes.add(new RouteMeta("/sale/guide/center/{centerId:\\d+}", 2147483647, com.vallenix.android.business.salecenter.SaleCentersActivity.class, RouteMeta.Type.ACTIVITY));
		routes.add(new RouteMeta("/sale/guide/center/{bizName}", 2147483647, com.vallenix.android.business.salecenter.SaleCentersActivity.class, RouteMeta.Type.ACTIVITY));
		return routes;
	}

}
