/*
 * Supports paying through an installed payment app. It checks whether that app's package is on the
 * device and copies a bundled installer package from the assets into the cache directory so it can
 * be installed. It also turns an order object into the quoted key=value string used for the
 * payment call. The context passed to the constructor serves all three tasks, and no other state
 * is kept between calls.
 */
package com.vallenix.android.servant.alipay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vallenix.android.servant.data.pay.AlipayOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

public class AlipayHelper {

    /**
     * Supplies the package manager, cache directory and assets for the helper's whole lifetime.
     */
    private Context context;

    private final static String APK = "20121018133442msp.apk";

    public AlipayHelper(Context context) {
        this.context = context;
    }

    public boolean isAlipayInstalled() {
        boolean isExist = false;
        PackageManager manager = context.getPackageManager();
        // Flags 0 asks only for basic package info; the loop stops at the first package whose name
        // matches, ignoring case.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo info = (PackageInfo) pkgList.get(i);
            if (info.packageName.equalsIgnoreCase("com.alipay.android.app")) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public String prepareInstall() throws IOException {
        //1、导出文件到缓存目录
        File cacheDir = context.getCacheDir();
        final String cachePath = cacheDir.getAbsolutePath() + "/"
                + "temp-alipay.apk";

        File cacheFile = new File(cachePath);
        // A copy left by an earlier call is removed, so the new bytes go into a fresh file.
        if(cacheFile.exists()) {
            cacheFile.delete();
        }

        final InputStream is = context.getAssets().open(APK);
        try {
            File file = new File(cachePath);

            file.createNewFile();
            final FileOutputStream fos = new FileOutputStream(file);
            try {
                final byte[] temp = new byte[1024];
                int i = 0;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written with its actual length.
                while ((i = is.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
        //2、修改文件权限
        String command = "chmod 644 " + cachePath;
        Runtime runtime = Runtime.getRuntime();
        // Mode 644 lets other processes read the copied file; exec starts the command without
        // waiting for it to finish, so the path is returned at once.
        runtime.exec(command);
        return cachePath;
    }

    public String getOrderInfo(AlipayOrder order) {

        // Fields are joined as key="value" pairs with &, in this fixed order; only sign is
        // URL-encoded.
        String strOrderInfo = "body=\"" + order.getBody() + "\"";
        strOrderInfo += "&";
        strOrderInfo += "notify_url=\"" + order.getNotifyUrl() + "\"";
        strOrderInfo += "&";
        strOrderInfo += "out_trade_no=\"" + order.getOutTradeNum() + "\"";
        strOrderInfo += "&";
        strOrderInfo += "partner=\"" + order.getPartner() + "\"";
        strOrderInfo += "&";
        strOrderInfo += "seller=\"" + order.getSeller() + "\"";
        strOrderInfo += "&";
        strOrderInfo += "subject=\"" + order.getSubject() + "\"";
        strOrderInfo += "&";
        // The fee is formatted with two decimals, so 12.5 becomes "12.50".
        strOrderInfo += "total_fee=\"" + String.format("%.2f", order.getTotalFee()) + "\"";
        strOrderInfo += "&";
        strOrderInfo += "sign=\"" + URLEncoder.encode(order.getSign()) + "\"";
        strOrderInfo += "&";
        strOrderInfo += "sign_type=\"" + order.getSignType() + "\"";

        return strOrderInfo;
    }
}
