/*
 * Callback for showing a list of Keypoint items, either for a module Card or inside a given card
 * together with a HomeCardView.
 */
package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.home.ti.HomeCardView;
import com.vallenix.android.home.ti.card.Card;

import java.util.List;

/**
 * 知识点回调。
 */
public interface KeypointCallback {

    /**
     * 展示知识点。
     */
    void showKeypoints(List<Keypoint> keypoints, Card moduleCard);

    void showKeypointsInCard(List<Keypoint> keypoints,
            Card card, HomeCardView toolBar);

}
