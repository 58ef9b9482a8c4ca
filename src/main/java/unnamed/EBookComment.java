package unnamed;

import com.vallenix.android.common.data.BaseData;

/** A user's comment on an e-book (VipEBookCommentApis): its text and score. */
public class EBookComment extends BaseData {
    private String comment;
    private int score;

    public String getComment() {
        return comment;
    }

    public int getScore() {
        return score;
    }
}
