package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.data.Post;

/** Reports a post or an article to the community server; the user hears whether it went through. */
public class ReportUtils {

    public static void report(Object target, int targetType) {
        long id;
        if (target instanceof Post) {
            id = ((Post) target).getId();
        } else if (target instanceof Article) {
            id = ((Article) target).getId();
        } else {
            return;
        }
        MutableLiveData<ActionResult> result = new MutableLiveData<>();
        result.observeForever(r -> {
            if (r.getStatus() == ActionResult.SUCCESS) {
                ToastUtils.show("举报成功");
            } else if (r.getStatus() == ActionResult.FAILED) {
                ToastUtils.show("举报失败");
            }
        });
        PostActions.send(result, "/android/moment/report",
                "targetId", String.valueOf(id), "targetType", String.valueOf(targetType));
    }
}
