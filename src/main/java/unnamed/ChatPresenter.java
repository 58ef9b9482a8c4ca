package unnamed;

import android.view.View;

import com.vallenix.android.module.video.data.Message;

import java.util.List;
import java.util.function.Consumer;

/** One side's chat page (portrait or landscape): the list of messages that the message presenter shows. */
public interface ChatPresenter {
    View getView();

    /** Told when the user taps the page. */
    void setCallback(Consumer<Void> callback);

    void showMessages(List<Message> messages);

    void stop();
}
