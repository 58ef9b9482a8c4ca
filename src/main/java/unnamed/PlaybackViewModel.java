package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The explore players' chat state: whether the chat panel is open, whether chat is allowed, and
 * whether the message list is expanded. Each change hands the whole state to the observers.
 */
public class PlaybackViewModel extends ViewModel {

    /** One snapshot of the chat state. */
    public static class State {
        public final boolean panelOpen;
        public final boolean chatEnabled;
        public final boolean messagesExpanded;

        public State(boolean panelOpen, boolean chatEnabled, boolean messagesExpanded) {
            this.panelOpen = panelOpen;
            this.chatEnabled = chatEnabled;
            this.messagesExpanded = messagesExpanded;
        }

        public boolean isPanelOpen() {
            return panelOpen;
        }

        public boolean isChatEnabled() {
            return chatEnabled;
        }

        public boolean isMessagesExpanded() {
            return messagesExpanded;
        }
    }

    public final MutableLiveData<State> state = new MutableLiveData<>(new State(false, true, true));

    public LiveData<State> getState() {
        return state;
    }

    public void setPanelOpen(boolean open) {
        State s = state.getValue();
        state.setValue(new State(open, s.chatEnabled, s.messagesExpanded));
    }

    public void setChatEnabled(boolean enabled) {
        State s = state.getValue();
        state.setValue(new State(s.panelOpen, enabled, s.messagesExpanded));
    }

    public void setMessagesExpanded(boolean expanded) {
        State s = state.getValue();
        state.setValue(new State(s.panelOpen, s.chatEnabled, expanded));
    }
}
