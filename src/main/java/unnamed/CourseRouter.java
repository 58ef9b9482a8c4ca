package unnamed;

import android.content.Context;

import com.vallenix.android.ke.data.Goods;

/** Opens the screens of lecture goods: a lecture's or a lecture SPU's sale page, by the goods' kind. */
public final class CourseRouter {
    private CourseRouter() {
    }

    public static boolean openLectureDetail(Context context, String prefix, long lectureId, String from, int provinceId,
                                            int source, boolean fromPay) {
        return Router.getInstance().open(context, new RouteRequest.Builder()
                .path(String.format("/%s/lecture/detail/%s", prefix, lectureId))
                .addParam("from", from)
                .addParam("provinceId", provinceId)
                .build());
    }

    public static boolean openSpuDetail(Context context, String prefix, int spuId, String from, int provinceId, int source) {
        return Router.getInstance().open(context, new RouteRequest.Builder()
                .path(String.format("/%s/lecturespus/detail/%s", prefix, spuId))
                .addParam("from", from)
                .addParam("provinceId", provinceId)
                .build());
    }

    /** The sale page of goods: its lecture's or its SPU's; other goods have none here (false). */
    public static boolean openGoodsDetail(Context context, Goods goods, String prefix, String from, int provinceId) {
        if (goods.getLectureSummary() != null) {
            return openLectureDetail(context, prefix, goods.getLectureSummary().getId(), from, provinceId, 1, false);
        }
        if (goods.getLectureSPUSummary() != null) {
            return openSpuDetail(context, prefix, goods.getLectureSPUSummary().getId(), from, provinceId, 1);
        }
        return false;
    }
}
