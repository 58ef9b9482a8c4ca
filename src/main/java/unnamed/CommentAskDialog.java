package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailCommentDialogBinding;
import com.vallenix.android.module.offlinejingpinban.ask.detail.AskDetailUiData;

/**
 * The rating of a teacher's answers to an offline ask: good, fair or poor (the STAR_ values of
 * {@link AskDetailUiData}); a tap hands the rating to the listener, which sends it.
 */
public class CommentAskDialog extends BaseDialog {

    public interface CommentListener extends BaseDialog.Listener {
        void onComment(BaseDialog dialog, int star);
    }

    public CommentAskDialog(Activity activity, DialogManager dialogManager, CommentListener listener) {
        super(activity, dialogManager, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JpbOfflineAskDetailCommentDialogBinding binding = JpbOfflineAskDetailCommentDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText("评价答疑服务");
        binding.textGood.setText("满意");
        binding.textNormal.setText("一般");
        binding.textBad.setText("不满意");
        binding.close.setOnClickListener(v -> dismiss());
        binding.commentGood.setOnClickListener(v -> comment(AskDetailUiData.STAR_GOOD));
        binding.commentNormal.setOnClickListener(v -> comment(AskDetailUiData.STAR_NORMAL));
        binding.commentBad.setOnClickListener(v -> comment(AskDetailUiData.STAR_BAD));
    }

    private void comment(int star) {
        ((CommentListener) listener).onComment(this, star);
    }
}
