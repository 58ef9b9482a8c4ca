package com.vallenix.android.module.pay.orderlist;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.address.logistics.data.LogisticsDetailKuaidi100;
import com.vallenix.android.module.address.logistics.data.LogisticsItem;
import com.vallenix.android.module.address.logistics.data.ProductExpress;
import com.vallenix.android.module.pay.data.DiscountInfo;

import java.util.ArrayList;
import java.util.List;

/** An order of the user: its products, what it costs and whether it is paid. */
public class UserOrder extends BaseData {
    /** {@link #getStatus()}: made, not paid. */
    public static final int STATUS_UNPAID = 0;

    private long id;
    private int status;
    private String statusStr;
    private float totalFee;
    private float payFee;
    private long createdTime;
    private List<UserOrderItem> items;
    private long payPoint;
    private float couponFee;
    private OrderAddress orderAddress;
    private ExpressInfo expressInfo;
    private LogisticsItem logisticsInfo;
    private List<OrderLogisticsTrack> logisticsTracks;
    /** The channels an unpaid order may be paid through. */
    public List<DiscountInfo.ChannelInfo> payChannelInfo;
    /** The instalment plan chosen for paying it, if any. */
    public DiscountInfo.InstalmentInfo instalmentInfo;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public float getPayFee() {
        return payFee;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<UserOrderItem> getItems() {
        return items;
    }

    public long getPayPoint() {
        return payPoint;
    }

    public float getCouponFee() {
        return couponFee;
    }

    public OrderAddress getOrderAddress() {
        return orderAddress;
    }

    public ExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public LogisticsItem getLogisticsInfo() {
        return logisticsInfo;
    }

    public List<OrderLogisticsTrack> getLogisticsTracks() {
        return logisticsTracks;
    }

    /** The order's items as the product sets a parcel carries: each item's title and quantity. */
    public ArrayList<ProductExpress.ProductSet> items2ProductSet() {
        ArrayList<ProductExpress.ProductSet> sets = new ArrayList<>();
        if (items != null) {
            for (UserOrderItem item : items) {
                sets.add(new ProductExpress.ProductSet(item.getContentTitle(), item.getQuantity()));
            }
        }
        return sets;
    }

    /** Where the order is sent. */
    public static class OrderAddress extends BaseData {
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }
    }

    /** A step of the order's shipment. */
    public static class OrderLogisticsTrack extends BaseData {
        private String ftime;
        private String context;

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }
    }

    /** The order's parcels. */
    public static class ExpressInfo extends BaseData {
        private List<ProductSummary> productSummaries;

        public List<ProductSummary> getProductSummaries() {
            return productSummaries;
        }
    }

    /** An order's discounts: their total and each one. */
    public static class DiscountDesc extends BaseData {
        private float totalDiscountFee;
        private List<DiscountItem> discountItems;

        public float getTotalDiscountFee() {
            return totalDiscountFee;
        }

        public List<DiscountItem> getDiscountItems() {
            return discountItems;
        }
    }

    /** One discount of an order: what it is and how much it takes off. */
    public static class DiscountItem extends BaseData {
        private String discountDesc;
        private float discountFee;

        public String getDiscountDesc() {
            return discountDesc;
        }

        public float getDiscountFee() {
            return discountFee;
        }
    }

    /** One parcel: what it holds, where it goes (an address that may still be changed: status 1, or was: 2) and its tracking. */
    public static class ProductSummary extends BaseData {
        private long expressProductSetId;
        private int addressStatus;
        private List<ProductExpress.ProductSet> productSetItems;
        private OrderAddress userExpressAddress;
        private String expressAddressTip;
        private List<LogisticsDetailKuaidi100.DataEntity> logisticsTracks;
        private String deliveryTip;
        private boolean hasExpressDetail;

        public long getExpressProductSetId() {
            return expressProductSetId;
        }

        public int getAddressStatus() {
            return addressStatus;
        }

        public List<ProductExpress.ProductSet> getProductSetItems() {
            return productSetItems;
        }

        public OrderAddress getUserExpressAddress() {
            return userExpressAddress;
        }

        public String getExpressAddressTip() {
            return expressAddressTip;
        }

        public List<LogisticsDetailKuaidi100.DataEntity> getLogisticsTracks() {
            return logisticsTracks;
        }

        public String getDeliveryTip() {
            return deliveryTip;
        }

        public boolean isHasExpressDetail() {
            return hasExpressDetail;
        }
    }
}
