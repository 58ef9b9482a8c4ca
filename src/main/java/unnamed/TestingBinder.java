package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.vallenix.android.module.recite.keypoints.data.ReciteMode;
import com.vallenix.android.module.recite.keypoints.input.VoiceInputView;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;

import java.util.List;
import java.util.function.Consumer;

/**
 * Testing mode of a page: what the user recites, typed or spoken, is checked against the key
 * point's answers; once one answer of every group is in it the key point is remembered.
 */
public class TestingBinder {
    private final FragmentActivity activity;
    private final TextInputPanel textInputPanel;
    private final VoiceInputView voiceInputView;
    private final SVGAImageView pokeView;
    private final Consumer<ReciteKeyPoint> onKeyPointClick;

    public TestingBinder(FragmentActivity activity, TextInputPanel textInputPanel, VoiceInputView voiceInputView,
                         SVGAImageView pokeView, Consumer<ReciteKeyPoint> onKeyPointClick) {
        this.activity = activity;
        this.textInputPanel = textInputPanel;
        this.voiceInputView = voiceInputView;
        this.pokeView = pokeView;
        this.onKeyPointClick = onKeyPointClick;
    }

    public void bind(KeyPointViewModel vm) {
        textInputPanel.setOnSubmit(text -> {
            if (recites(vm.getKeyPoint(), text)) {
                pokeView.setVisibility(View.VISIBLE);
                vm.remember();
            }
        });
    }

    /** A page in testing mode: its key point shows with the keywords blanked out, then it takes the recite input. */
    public void bind(UbbView ubbView, KeyPointViewModel vm, View anchor, UbbScrollHelper scrollHelper) {
        UbbRenderHelper.render(ubbView, ReciteMode.testing, vm.getKeyPoint());
        UbbRenderHelper.setKeywordsVisible(ubbView, false);
        bind(vm);
    }

    /** True when {@code text} holds one answer of each of the key point's answer groups. */
    static boolean recites(ReciteKeyPoint keyPoint, String text) {
        if (keyPoint == null || keyPoint.getAnswers() == null || text == null) {
            return false;
        }
        for (List<String> group : keyPoint.getAnswers()) {
            boolean found = false;
            for (String answer : group) {
                found |= answer != null && text.contains(answer);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
