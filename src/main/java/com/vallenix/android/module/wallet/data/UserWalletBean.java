package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/** The user's wallet (WalletApi), read by Gson. */
public class UserWalletBean extends BaseData {
    private BalanceEntry balanceEntry;
    private PointsEntry pointsEntry;
    private RedeemCodeEntry redeemCodeEntry;

    public BalanceEntry getBalanceEntry() {
        return balanceEntry;
    }

    public PointsEntry getPointsEntry() {
        return pointsEntry;
    }

    public RedeemCodeEntry getRedeemCodeEntry() {
        return redeemCodeEntry;
    }

    /** The scholarship balance, in cents. */
    public static class BalanceEntry extends BaseData {
        private int balanceCent;

        public int getBalanceCent() {
            return balanceCent;
        }
    }

    /** The user's points (coins of the points mall). */
    public static class PointsEntry extends BaseData {
        private int points;

        public int getPoints() {
            return points;
        }
    }

    /** The redeem codes the user holds, with a reminder to show beside them. */
    public static class RedeemCodeEntry extends BaseData {
        private int redeemCodeCount;
        private String reminder;

        public int getRedeemCodeCount() {
            return redeemCodeCount;
        }

        public String getReminder() {
            return reminder;
        }
    }
}
