package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.vallenix.android.module.wallet.coupon.data.ExchangeCoupon;

import java.util.Map;

/** Drawing helpers of the wallet's coupon cards. */
public class CouponUtils {

    /** The card's three gradient colors by coupon type. */
    public static int[] getGradientColors(int type) {
        switch (type) {
            case 1:
                return new int[]{0xFFF8665D, 0xFFFA8A5C, 0xFFFBA95A};
            case 3:
                return new int[]{0xFF944ED1, 0xFFAE6BE0, 0xFFC58AEE};
            default:
                return new int[]{0xFF5EA1FF, 0xFF73B4FF, 0xFF8CC6FF};
        }
    }

    /** The face value in yuan, without trailing zeros. */
    public static String formatAmount(ExchangeCoupon coupon) {
        return PriceFormatter.formatYuan(coupon.getAmount());
    }

    public static String formatAmount(double amount) {
        return PriceFormatter.formatYuan(amount);
    }

    /**
     * The title: the type's name in the card's first color at {@code textSize} px, then the sub
     * title. ({@code height} and {@code drawables} are the caller's measure and cache; plain text
     * needs neither.)
     */
    public static CharSequence buildTitle(int type, String subTitle, int height, int textSize, int[] colors,
                                          Map<String, Drawable> drawables) {
        String name = ExchangeCoupon.getTypeName(type);
        SpannableStringBuilder sb = new SpannableStringBuilder(name);
        sb.setSpan(new AbsoluteSizeSpan(textSize), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(colors[0]), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(' ');
        if (subTitle != null) {
            sb.append(subTitle);
        }
        return sb;
    }
}
