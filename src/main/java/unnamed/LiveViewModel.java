package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The explore live page's state: turned to landscape or not, the chat beside the video expanded or
 * not. Each change hands the whole state to the observers.
 */
public class LiveViewModel extends ViewModel {

    public static class State {
        public final boolean landscape;
        public final boolean chatExpanded;

        public State(boolean landscape, boolean chatExpanded) {
            this.landscape = landscape;
            this.chatExpanded = chatExpanded;
        }

        public boolean isLandscape() {
            return landscape;
        }

        public boolean isChatExpanded() {
            return chatExpanded;
        }

        /** The messages show below the video in portrait, and beside it in landscape when expanded. */
        public boolean isMessagesShown() {
            return !landscape || chatExpanded;
        }
    }

    public final MutableLiveData<State> state = new MutableLiveData<>(new State(true, true));

    public LiveData<State> getState() {
        return state;
    }

    public void setLandscape(boolean landscape) {
        state.setValue(new State(landscape, state.getValue().chatExpanded));
    }

    public void setChatExpanded(boolean expanded) {
        state.setValue(new State(state.getValue().landscape, expanded));
    }
}
