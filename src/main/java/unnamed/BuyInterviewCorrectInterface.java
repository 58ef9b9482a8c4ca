package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/** The page's "BuyInterviewCorrect" script interface: buy() opens the interview review's pay screen. */
public class BuyInterviewCorrectInterface {

    private final Activity activity;

    public BuyInterviewCorrectInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void buy() {
        activity.runOnUiThread(() -> Router.getInstance().route(activity, "/interviewRemark/pay"));
    }
}
