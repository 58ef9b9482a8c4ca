package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailAppendQuestionDialogBinding;

/**
 * The follow-up question of an answered offline ask: the user writes it (up to 500 characters)
 * and submits; the listener sends it and dismisses the dialog once the server took it.
 */
public class AppendAskDialog extends BaseDialog {

    public interface AppendListener extends BaseDialog.Listener {
        void onAppend(BaseDialog dialog, String content);
    }

    private static final int MAX_LENGTH = 500;

    public AppendAskDialog(Activity activity, DialogManager dialogManager, AppendListener listener) {
        super(activity, dialogManager, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JpbOfflineAskDetailAppendQuestionDialogBinding binding =
                JpbOfflineAskDetailAppendQuestionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText("追问");
        binding.submitAppend.setText("提交");
        binding.inputText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(MAX_LENGTH)});
        binding.inputTextNum.setText(String.format("%s/%s", 0, MAX_LENGTH));
        binding.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.inputTextNum.setText(String.format("%s/%s", s.length(), MAX_LENGTH));
            }
        });
        binding.close.setOnClickListener(v -> dismiss());
        binding.submitAppend.setOnClickListener(v -> {
            String content = binding.inputText.getText().toString().trim();
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入追问内容");
                return;
            }
            ((AppendListener) listener).onAppend(this, content);
        });
    }
}
