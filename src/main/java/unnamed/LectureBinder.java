package unnamed;

import android.view.View;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.business.pay.R;
import com.vallenix.android.module.pay.orderlist.UserOrderItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Binds a lecture bought in an order to its row: the lecture's title, its dates, the item's price and picture. */
public final class LectureBinder {

    private LectureBinder() {
    }

    public static void bind(View itemView, UserOrderItem item) {
        Lecture lecture = item.getLectureSummary();
        ViewHelper helper = new ViewHelper(itemView)
                .setText(R.id.title, lecture.getTitle() != null ? lecture.getTitle() : item.getContentTitle())
                .setText(R.id.price, String.format(Locale.getDefault(), "%.2f元", item.getPayFee()));
        if (lecture.getStartTime() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            helper.setText(R.id.time, format.format(new Date(lecture.getStartTime())) + "-" + format.format(new Date(lecture.getEndTime())));
        }
        if (item.getContentThumbUrl() != null && !item.getContentThumbUrl().isEmpty()) {
            helper.loadImage(R.id.thumbnail, item.getContentThumbUrl());
        }
    }
}
