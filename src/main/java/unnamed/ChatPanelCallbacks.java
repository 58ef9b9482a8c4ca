package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.module.video.refact.webrtc.live.LiveMessagePresenter;

/**
 * Makes the live room's chat pages: the room's messages with a control under them that opens the
 * room's {@link InputComponent}; what the user types there is sent to the room.
 */
public class ChatPanelCallbacks extends ChatCallbacks {
    public final LiveMessagePresenter liveMessagePresenter;
    public final int pageType;
    public final InputComponent inputComponent;

    public ChatPanelCallbacks(FbActivity activity, LiveMessagePresenter messagePresenter, Episode episode,
                              int pageType, InputComponent inputComponent) {
        super(activity, messagePresenter, episode);
        this.liveMessagePresenter = messagePresenter;
        this.pageType = pageType;
        this.inputComponent = inputComponent;
    }

    @Override
    public ChatPresenter create(boolean isPortrait) {
        return new ChatInputPresenter(activity);
    }

    /** The message list, and under it the control that opens the input. */
    public class ChatInputPresenter extends MessageListPresenter {
        public final LinearLayout page;
        public final TextView inputButton;

        public ChatInputPresenter(FbActivity activity) {
            super(activity);
            page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            inputButton = new TextView(activity);
            inputButton.setText("说点什么…");
            inputButton.setTextColor(0xFF999999);
            inputButton.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            inputButton.setPadding(padding, padding, padding, padding);
            inputButton.setOnClickListener(v -> inputComponent.showInput(140, inputButton.getText().toString(), liveMessagePresenter::sendMessage));
            page.addView(inputButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public View getView() {
            return page;
        }
    }
}
