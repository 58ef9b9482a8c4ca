package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.SmartpenAnswer;

import java.util.function.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Answering a question with the smart pen (newer design: the written page is the answer): the
 * user writes on the question's page and taps done; the answer is saved through {@code saver},
 * and once it is kept the dialog closes and {@code onComplete} runs.
 */
public class SmartpenNewDialog extends BaseDialog {

    private final long exerciseId;
    private final long questionId;
    private final Runnable onComplete;
    private final Function<Answer, io.reactivex.Observable<Boolean>> saver;

    public SmartpenNewDialog(Context context, DialogManager dialogManager, long exerciseId, long questionId,
                             Runnable onComplete, Function<Answer, io.reactivex.Observable<Boolean>> saver) {
        super(context, dialogManager, null);
        this.exerciseId = exerciseId;
        this.questionId = questionId;
        this.onComplete = onComplete;
        this.saver = saver;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(40, 40, 40, 40);
        TextView tip = new TextView(context);
        tip.setText("请用智慧笔在答题纸上作答，写完后点击完成");
        content.addView(tip);
        Button done = new Button(context);
        done.setText("完成");
        done.setOnClickListener(v -> save());
        content.addView(done);
        setContentView(content);
    }

    private void save() {
        saver.apply(new SmartpenAnswer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    if (saved) {
                        dismiss();
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    } else {
                        ToastUtils.show("答案保存失败");
                    }
                }, e -> ToastUtils.show("答案保存失败"));
    }
}
