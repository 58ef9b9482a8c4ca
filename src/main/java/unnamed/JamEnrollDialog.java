package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.essay.module.databinding.EssayJamNoteDialogBinding;

/**
 * A jam's enrolment: its subject as the title, then how many enrolled, the position the user
 * enrolled for (its levels, top first) and the jam's notes; closed by its close icon.
 */
public class JamEnrollDialog extends BaseDialog {

    private final JamEnrollMeta jam;

    public JamEnrollDialog(Context context, DialogManager dialogManager, JamEnrollMeta jam) {
        super(context, dialogManager, null);
        this.jam = jam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EssayJamNoteDialogBinding binding = EssayJamNoteDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.title.setText(jam.getSubject());
        binding.content.setText(content(jam));
        binding.close.setOnClickListener(v -> dismiss());
    }

    static String content(JamEnrollMeta jam) {
        StringBuilder text = new StringBuilder(jam.getEnrollNumber() + "人已报名");
        JamEnrollPosition position = jam.getJamEnrollPosition();
        if (position != null && !position.getMetas().isEmpty()) {
            StringBuilder path = new StringBuilder();
            for (JamEnrollPositionMeta meta : position.getMetas()) {
                if (path.length() > 0) {
                    path.append(" / ");
                }
                path.append(meta.getPositionName());
            }
            text.append("\n报考职位：").append(path);
        }
        if (!TextUtils.isEmpty(jam.getJamDesc())) {
            text.append("\n").append(jam.getJamDesc());
        }
        return text.toString();
    }
}
