package unnamed;

import android.text.TextUtils;

import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;

import okhttp3.HttpUrl;

/**
 * Shares a report as a WeChat mini program card (channel {@link ShareHelper#CHANNEL_MINI_PROGRAM}):
 * the card's link names the report kind ({@code reportType}, e.g. 8 for an exercise report, 9 for
 * a mock exam report) and the report's key ({@code reportKey}, "prefix_exerciseId"), so the mini
 * program opens that report. Without WeChat the share answers "not installed".
 */
public class MiniReportShareHandler extends ShareDialog.ChannelShareHandler {

    private final int reportType;
    private final String reportKey;

    public MiniReportShareHandler(ShareHandler.InfoProvider provider, int reportType, String reportKey) {
        super(provider, ShareHelper.CHANNEL_MINI_PROGRAM);
        this.reportType = reportType;
        this.reportKey = reportKey;
    }

    @Override
    public void share(ShareInfo info) {
        HttpUrl link = TextUtils.isEmpty(info.getJumpUrl()) ? null : HttpUrl.parse(info.getJumpUrl());
        if (link != null) {
            info.setJumpUrl(link.newBuilder()
                    .setQueryParameter("reportType", String.valueOf(reportType))
                    .setQueryParameter("key", reportKey)
                    .build().toString());
        }
        super.share(info);
    }
}
